/* Stand-in for Minecraft: the game registries commands may look things up in; the mod needs none. */
package net.minecraft.commands;

public interface CommandBuildContext {
}
