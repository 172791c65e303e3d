/* Stand-in for Minecraft: a container that takes items in, as a hopper does. */
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;

public interface Hopper extends Container {
}
