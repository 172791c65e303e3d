/* Stand-in for Minecraft (a host program, not rebuilt): a kind of item. */
package net.minecraft.world.item;

public record Item(String name) {
}
