/* Stand-in for Minecraft: a block entity with item slots. */
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[getContainerSize()];

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public boolean isEmpty() {
        return Arrays.stream(items).allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // Unlike Minecraft, this splits the slot directly, without unpacking loot or calling
        // setChanged(), and a slot out of range throws instead of giving an empty stack.
        return items[slot].split(amount);
    }

    /** The kind and the filled slots, as the stand-in server prints them. */
    @Override
    public String toString() {
        return getType().name() + " " + Arrays.stream(items).filter(stack -> !stack.isEmpty()).toList();
    }
}
