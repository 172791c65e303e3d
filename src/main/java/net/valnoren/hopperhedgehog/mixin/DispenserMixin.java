/*
 * Adds extra items to each default dispense. Before the original execute runs, it splits part of
 * the dispensed stack off and throws it as its own item entity from the dispenser's front face, in
 * the direction the block faces.
 */
package net.valnoren.hopperhedgehog.mixin;

import net.valnoren.hopperhedgehog.HopperHedgehogMod;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DefaultDispenseItemBehavior.class)
public abstract class DispenserMixin
{
	@Inject(
		method = "execute",
		at = @At("HEAD")
	)
	private void inject(BlockSource source, ItemStack dispensed, CallbackInfoReturnable<ItemStack> cbi)
	{
		Direction direction = source.state().getValue(DispenserBlock.FACING);
		Position position = DispenserBlock.getDispensePosition(source);

		// The extra count is one less than DispenseAmount, because the original method still
		// ejects its own single item. For example, a DispenseAmount of 4 splits 3 here, for 4 in
		// total. With the option off, it stays 0.
		int itemSplit = 0;
		if (HopperHedgehogMod.Config.ItemDispenserFunctions())
			itemSplit = HopperHedgehogMod.Config.DispenseAmount() - 1;

		// split removes the items from the dispensed stack itself and takes no more than the stack
		// holds, so a stack of 2 with a split of 3 yields 2.
		ItemStack itemStack = dispensed.split(itemSplit);
		DefaultDispenseItemBehavior.spawnItem(source.level(), itemStack, 6, direction, position);
	}
}
