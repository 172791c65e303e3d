/* Stand-in for Minecraft: a container whose faces reach only some of its slots. */
package net.minecraft.world;

import net.minecraft.core.Direction;

public interface WorldlyContainer extends Container {
    int[] getSlotsForFace(Direction direction);
}
