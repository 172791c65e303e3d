/* Stand-in for Minecraft: a dropper's plain dispense, one item dropped in front. */
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

public class DefaultDispenseItemBehavior {
    public final ItemStack dispense(BlockSource source, ItemStack stack) {
        return execute(source, stack);
    }

    protected ItemStack execute(BlockSource source, ItemStack stack) {
        Direction direction = source.state().getValue(DispenserBlock.FACING);
        spawnItem(source.level(), stack.split(1), 6, direction, DispenserBlock.getDispensePosition(source));
        return stack;
    }

    /** The stand-in world keeps a dropped item as its stack; an empty stack drops nothing. */
    public static void spawnItem(Level level, ItemStack stack, int speed, Direction direction, Position position) {
        if (!stack.isEmpty()) {
            level.droppedItems.add(stack);
        }
    }
}
