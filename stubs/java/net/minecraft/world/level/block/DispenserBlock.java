/* Stand-in for Minecraft: the dispenser and dropper block. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.world.level.block.state.properties.Property;

public class DispenserBlock {
    public static final Property<Direction> FACING = new Property<>("facing");

    /** Just in front of the block's face. */
    public static Position getDispensePosition(BlockSource source) {
        BlockPos pos = source.pos();
        Direction facing = source.state().getValue(FACING);
        return new Position(pos.x() + 0.5 + 0.7 * facing.stepX, pos.y() + 0.5 + 0.7 * facing.stepY, pos.z() + 0.5 + 0.7 * facing.stepZ);
    }
}
