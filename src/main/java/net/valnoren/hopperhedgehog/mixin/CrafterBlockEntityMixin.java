/*
 * Lets the config remove the crafter's delay by overwriting the shadowed craftingTicksRemaining
 * field right after the game sets it.
 */
package net.valnoren.hopperhedgehog.mixin;

import net.valnoren.hopperhedgehog.HopperHedgehogMod;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CrafterBlockEntity.class)
public abstract class CrafterBlockEntityMixin
{
	@Shadow
	private int craftingTicksRemaining;

	/**
	 * The injection sits at TAIL, so the zero written here replaces whatever value the original
	 * method just stored. With the option off, that stored delay is kept.
	 */
	@Inject(method = "setCraftingTicksRemaining", at = @At("TAIL"))
	private void hopper$setCraftingTicksRemaining(int maxCraftingTicks, CallbackInfo ci)
	{
		if (HopperHedgehogMod.Config.DisableCrafterDelay())
			craftingTicksRemaining = 0;
	}
}
