/* Stand-in for Minecraft: a plain 27-slot container (chest, or the dropper's slots). */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    public ChestBlockEntity(String name, BlockPos pos, BlockState blockState) {
        super(new BlockEntityType<>(name), pos, blockState);
    }

    @Override
    public int getContainerSize() {
        return 27;
    }
}
