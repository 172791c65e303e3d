/* Stand-in for Minecraft: a furnace's slots, reached by face: input from above,
 * fuel from the sides, result and fuel from below. It does not smelt. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.level.block.state.BlockState;

public class FurnaceBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
    public FurnaceBlockEntity(BlockPos pos, BlockState blockState) {
        super(new BlockEntityType<>("furnace"), pos, blockState);
    }

    @Override
    public int getContainerSize() {
        return 3;
    }

    @Override
    public int[] getSlotsForFace(Direction direction) {
        return direction == Direction.UP ? new int[] {0} : direction == Direction.DOWN ? new int[] {2, 1} : new int[] {1};
    }
}
