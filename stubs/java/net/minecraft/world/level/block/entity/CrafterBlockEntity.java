/* Stand-in for Minecraft: the crafter, nine slots and a crafting delay. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class CrafterBlockEntity extends RandomizableContainerBlockEntity {
    private int craftingTicksRemaining;

    public CrafterBlockEntity(BlockPos pos, BlockState blockState) {
        super(new BlockEntityType<>("crafter"), pos, blockState);
    }

    @Override
    public int getContainerSize() {
        return 9;
    }

    public void setCraftingTicksRemaining(int craftingTicksRemaining) {
        this.craftingTicksRemaining = craftingTicksRemaining;
    }

    /** Uses one item of every filled slot, then waits 6 ticks. */
    public void craft() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            // No recipe is checked and nothing is produced, unlike Minecraft's crafter, which
            // crafts a result and ejects it.
            removeItem(slot, 1);
        }
        setCraftingTicksRemaining(6);
    }

    public void tick() {
        if (craftingTicksRemaining > 0) {
            craftingTicksRemaining--;
        }
    }

    @Override
    public String toString() {
        return super.toString() + ", crafting ticks " + craftingTicksRemaining;
    }
}
