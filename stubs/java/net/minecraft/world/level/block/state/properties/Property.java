/* Stand-in for Minecraft: a named property of a block state. */
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
}
