/* Stand-in for Minecraft: the hopper's plain behaviour, which the mod's Mixins change.
 * Each transfer pushes one item into the container it faces, pulls one from the container above, then waits 8 ticks. */
package net.minecraft.world.level.block.entity;

import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class HopperBlockEntity extends RandomizableContainerBlockEntity implements Hopper {
    private int cooldownTime = -1;
    public Direction facing;

    public HopperBlockEntity(BlockPos pos, BlockState blockState) {
        super(new BlockEntityType<>("hopper"), pos, blockState);
        facing = blockState.getValue(HopperBlock.FACING);
    }

    @Override
    public int getContainerSize() {
        return 5;
    }

    /** One game tick: the cooldown counts down, and once it is over the hopper tries to move items. */
    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        hopper.cooldownTime--;
        if (!hopper.isOnCooldown()) {
            hopper.setCooldown(0);
            tryMoveItems(level, pos, state, hopper, () -> suckInItems(level, hopper));
        }
    }

    public static boolean tryMoveItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper, BooleanSupplier action) {
        if (level.isClientSide() || hopper.isOnCooldown() || !state.getValue(HopperBlock.ENABLED)) {
            return false;
        }
        boolean moved = !hopper.isEmpty() && ejectItems(level, pos, hopper);
        if (!hopper.inventoryFull()) {
            moved |= action.getAsBoolean();
        }
        if (moved) {
            hopper.setCooldown(8);
            setChanged(level, pos, state);
        }
        return moved;
    }

    private void setCooldown(int cooldownTime) {
        this.cooldownTime = cooldownTime;
    }

    private boolean isOnCooldown() {
        return cooldownTime > 0;
    }

    private boolean inventoryFull() {
        // Full means 64 in every slot; Minecraft compares with each item's own maximum stack size.
        return IntStream.range(0, getContainerSize()).allMatch(slot -> getItem(slot).getCount() >= 64);
    }

    private static boolean ejectItems(Level level, BlockPos pos, HopperBlockEntity hopper) {
        if (level.getBlockEntity(pos.relative(hopper.facing)) instanceof Container target) {
            for (int slot = 0; slot < hopper.getContainerSize(); slot++) {
                if (!hopper.getItem(slot).isEmpty() && moveOne(hopper, slot, target, hopper.facing.getOpposite())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean suckInItems(Level level, HopperBlockEntity hopper) {
        // Only a container above is pulled from; Minecraft's hopper also picks up dropped item
        // entities.
        if (level.getBlockEntity(hopper.worldPosition.relative(Direction.UP)) instanceof Container source) {
            for (int slot : slots(source, Direction.DOWN)) {
                if (tryTakeInItemFromSlot(hopper, source, slot, Direction.DOWN)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean tryTakeInItemFromSlot(Hopper hopper, Container container, int slot, Direction direction) {
        ItemStack stack = container.getItem(slot);
        return !stack.isEmpty() && canTakeItemFromContainer(hopper, container, stack, slot, direction) && moveOne(container, slot, hopper, null);
    }

    public static boolean canTakeItemFromContainer(Container into, Container from, ItemStack stack, int slot, Direction direction) {
        // Only membership in the face's slots is checked; Minecraft also asks
        // canTakeItemThroughFace, so a furnace's fuel slot gives only buckets downward.
        return !(from instanceof WorldlyContainer worldly) || IntStream.of(worldly.getSlotsForFace(direction)).anyMatch(face -> face == slot);
    }

    /** Moves one item of the slot, and only if the other container takes it. */
    private static boolean moveOne(Container from, int slot, Container into, @Nullable Direction direction) {
        ItemStack one = from.getItem(slot).copy();
        one.setCount(1);
        if (!addItem(from, into, one, direction).isEmpty()) {
            return false;
        }
        from.removeItem(slot, 1);
        from.setChanged();
        return true;
    }

    /** Returns what is left of the stack after filling the slots reached from that face. */
    public static ItemStack addItem(@Nullable Container from, Container container, ItemStack stack, @Nullable Direction direction) {
        for (int slot : slots(container, direction)) {
            if (stack.isEmpty()) {
                break;
            }
            stack = tryMoveInItem(from, container, stack, slot, direction);
        }
        return stack;
    }

    public static ItemStack tryMoveInItem(@Nullable Container from, Container container, ItemStack stack, int slot, @Nullable Direction direction) {
        ItemStack there = container.getItem(slot);
        // No canPlaceItem check is made here, stacks merge up to 64 for any item, and a receiving
        // hopper gets no cooldown, all unlike Minecraft.
        if (there.isEmpty()) {
            container.setItem(slot, stack);
            return ItemStack.EMPTY;
        }
        if (there.is(stack.getItem()) && there.getComponents().equals(stack.getComponents())) {
            int moved = Math.min(stack.getCount(), 64 - there.getCount());
            there.setCount(there.getCount() + moved);
            stack.split(moved);
        }
        return stack;
    }

    private static int[] slots(Container container, @Nullable Direction direction) {
        return container instanceof WorldlyContainer worldly && direction != null
            ? worldly.getSlotsForFace(direction) : IntStream.range(0, container.getContainerSize()).toArray();
    }
}
