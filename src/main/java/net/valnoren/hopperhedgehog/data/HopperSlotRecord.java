/*
 * Pairs an inventory slot index with its stack. isMatch is strict, so two stacks of the same item
 * match only with equal counts and equal component maps.
 */
package net.valnoren.hopperhedgehog.data;

import net.minecraft.world.item.ItemStack;

public record HopperSlotRecord(
	int slot,
	ItemStack stack)
{
	public static boolean isMatch(ItemStack stack, ItemStack toMatch)
	{
		if (!stack.is(toMatch.getItem()))
			return false;

		if (stack.getCount() != toMatch.getCount())
			return false;

		if (!stack.getComponents().equals(toMatch.getComponents()))
			return false;

		return true;
	}
}
