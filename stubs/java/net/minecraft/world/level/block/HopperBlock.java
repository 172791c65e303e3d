/* Stand-in for Minecraft: the hopper block's properties. */
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class HopperBlock {
    /** False while redstone powers the hopper. */
    public static final Property<Boolean> ENABLED = new Property<>("enabled");
    public static final Property<Direction> FACING = new Property<>("facing");
}
