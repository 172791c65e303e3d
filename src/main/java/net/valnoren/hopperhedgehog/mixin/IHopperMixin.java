/*
 * Exposes three private HopperBlockEntity methods (the cooldown check, the cooldown setter and the
 * full-inventory check) as invoker methods, callable on a hopper block entity cast to this
 * interface.
 */
package net.valnoren.hopperhedgehog.mixin;

import net.valnoren.hopperhedgehog.util.IHopperBlockAccessor;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(HopperBlockEntity.class)
public interface IHopperMixin extends IHopperBlockAccessor
{
	@Invoker("isOnCooldown")
	boolean HopInvoke_needsCooldown();

	@Invoker("setCooldown")
	void HopInvoke_setTransferCooldown(int i);

	@Invoker("inventoryFull")
	boolean HopInvoke_isFull();
}
