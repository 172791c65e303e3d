/*
 * Changes hopper behaviour when the mod's hopper functions are switched on. It replaces the
 * cooldown length, runs several eject and pull attempts per transfer pass, and reimplements
 * slot-by-slot insertion. The transfer pass flags a hopper that faces a crafter. The next positive
 * cooldown reads that flag to choose the crafter cooldown and then clears it. The shadowed
 * cooldownTime and facing, plus the per-hopper flag, are the state shared between the injections.
 * Single-item extraction is replaced even when the config switch is off.
 */
package net.valnoren.hopperhedgehog.mixin;

import java.util.Objects;
import java.util.function.BooleanSupplier;

import net.valnoren.hopperhedgehog.util.IHopperBlockAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.Hopper;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static net.valnoren.hopperhedgehog.HopperHedgehogMod.Config;

@Mixin(HopperBlockEntity.class)
public abstract class HopperMixin extends RandomizableContainerBlockEntity implements IHopperBlockAccessor {
    /**
     * Shadowed from HopperBlockEntity, so writing it here sets the real hopper cooldown that the
     * vanilla tick counts down.
     */
    @Shadow private int cooldownTime;
    @Shadow public Direction facing;
    /**
     * Each hopper has its own flag. tryMoveItems sets it and the next positive cooldown clears it.
     */
    @Unique private boolean _isCrafter;

    /**
     * Shadow stubs: Mixin binds these to the target class's methods, so their bodies and dummy
     * return values are never used.
     */
    @Shadow
    public static @Nullable ItemStack tryMoveInItem(@Nullable Container from, Container container, ItemStack itemStack, int slot, @Nullable Direction direction) {
        return null;
    }

    @Shadow
    public static @Nullable ItemStack addItem(@Nullable Container from, Container container, ItemStack itemStack, @Nullable Direction direction) {
        return null;
    }

    @Shadow
    private static boolean ejectItems(Level level, BlockPos blockPos, HopperBlockEntity self) {
        return false;
    }

    @Shadow
    public static boolean canTakeItemFromContainer(Container into, Container from, ItemStack itemStack, int slot, Direction direction) {
        return false;
    }

    protected HopperMixin(BlockEntityType<?> blockEntityType, BlockPos blockPos, BlockState blockState) {
        super(blockEntityType, blockPos, blockState);
    }

    @Override
    public void hopper$isCrafter(boolean isCrafter) {
        _isCrafter = isCrafter;
    }

    /**
     * Only a positive time is rewritten, so resets to zero or below still go through vanilla
     * setCooldown.
     */
    @Inject(method="setCooldown",at=@At("HEAD"), cancellable = true)
    private void setHedgeHopperSpeed(int time, CallbackInfo info) {
        if(time > 0 && Config.HopperFunctions()) {
            // A hopper facing a crafter gets the crafter cooldown only when its flag is set, and
            // unflagged hoppers fall through to TransferSpeed. requireNonNull throws if the hopper
            // has no level.
            if(Config.CrafterInputOverride() && isCrafterBlockEntity(Objects.requireNonNull(getLevel()), worldPosition.relative(facing))) {
                BlockEntity blockEntity = level.getBlockEntity(worldPosition);
                IHopperMixin iBlockEntity = (IHopperMixin) blockEntity;
                if (_isCrafter) {
                    cooldownTime = Config.CrafterInputSpeedOverride();
                    if (iBlockEntity != null) {
                        iBlockEntity.hopper$isCrafter(false);
                        info.cancel();
                    }
                    return;
                }
            }
            cooldownTime = Config.TransferSpeed();
            info.cancel();
        }
    }

    /**
     * Replaces the whole transfer pass on the server. The client always gets false and moves
     * nothing.
     */
    @Inject(method="tryMoveItems", at = @At("HEAD"), cancellable = true)
    private static void HedgeHopperInAndOut(Level level, BlockPos pos, BlockState state, HopperBlockEntity entity, BooleanSupplier action, CallbackInfoReturnable<Boolean> cir) {
        if (Config.HopperFunctions()) {
            if(level.isClientSide()) {
                cir.setReturnValue(false);
                cir.cancel();
                return;
            }

            IHopperMixin iBlockEntity = (IHopperMixin) entity;

            // A pass runs only when no cooldown is pending and the block state's ENABLED property
            // is true. Otherwise the method falls through to return false.
            if(!iBlockEntity.HopInvoke_needsCooldown() && state.getValue(HopperBlock.ENABLED)) {
                boolean transferred = false;

                int Output = Config.OutputAmount();

                // Raising the flag here is what makes the cooldown set later in this pass use the
                // crafter speed.
                if(Config.CrafterInputOverride() && isCrafterBlockEntity(level, pos.relative(entity.facing))) {
                    iBlockEntity.hopper$isCrafter(true);
                    Output = Config.CrafterInputAmountOverride();
                }

                // With an output amount of 4, ejectItems is called up to four times and stops
                // early once the hopper is empty. transferred ends true if any call succeeded.
                for(int i=0; i<Output && !entity.isEmpty();i++) {
                    transferred |= ejectItems(level, pos, entity);
                }
                // The pull loop works the same way, calling the supplied vanilla suck action up to
                // InputAmount times. It stops as soon as the hopper is full.
                for(int i=0; i<Config.InputAmount() && !iBlockEntity.HopInvoke_isFull();i++) {
                    transferred |= action.getAsBoolean();
                }

                if(!transferred && Config.HopperLoopReset()) {
                    // The literal 8 passes through the setCooldown injection above, so it becomes
                    // TransferSpeed or the crafter override, not 8 ticks.
                    iBlockEntity.HopInvoke_setTransferCooldown(8);
                }

                if (transferred) {
                    iBlockEntity.HopInvoke_setTransferCooldown(8);
                    HopperBlockEntity.setChanged(level, pos, state);
                    // setReturnValue on a cancellable callback also cancels, so the vanilla body
                    // is skipped here too.
                    cir.setReturnValue(true);
                    return;
                }
            }
            cir.setReturnValue(false);
            cir.cancel();
        }
    }

    /**
     * Inserts into each slot in turn and returns whatever could not be placed. When hopper
     * functions are off, no value is set and vanilla runs.
     */
    @Inject(method="addItem(Lnet/minecraft/world/Container;Lnet/minecraft/world/Container;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/core/Direction;)Lnet/minecraft/world/item/ItemStack;",at = @At("HEAD"), cancellable = true)
    private static void HedgeHopperTransfer(Container from, Container container, ItemStack itemStack, Direction direction, CallbackInfoReturnable<ItemStack> info) {
        if(Config.HopperFunctions()) {
            // A sided container only receives through the slots exposed on the given face. A null
            // direction treats it as an ordinary container using every slot.
            if (container instanceof WorldlyContainer sidedInventory && direction != null) {
                int[] slots = sidedInventory.getSlotsForFace(direction);
                for(int i = 0; i < slots.length; ++i) {
                    // Stops as soon as the stack is fully placed, so tryMoveInItem is never handed
                    // an empty stack.
                    if (itemStack != null && itemStack.isEmpty()) {
                        info.setReturnValue(itemStack);
                        return;
                    }
                    itemStack = tryMoveInItem(from, container, itemStack, slots[i], direction);
                }
                info.setReturnValue(itemStack);
            } else {
                int size = container.getContainerSize();
                for(int i = 0; i < size; ++i) {
                    if (itemStack != null && itemStack.isEmpty()) {
                        info.setReturnValue(itemStack);
                        return;
                    }
                    itemStack = tryMoveInItem(from, container, itemStack, i, direction);
                }
                info.setReturnValue(itemStack);
            }
        }
    }

    @Inject(at=@At("HEAD"), method="tryTakeInItemFromSlot(Lnet/minecraft/world/level/block/entity/Hopper;Lnet/minecraft/world/Container;ILnet/minecraft/core/Direction;)Z",cancellable = true)
    private static void extract(Hopper hopper, @NonNull Container container, int slot, Direction direction, CallbackInfoReturnable<Boolean> info) {
        ItemStack itemStack = container.getItem(slot);
        if (!itemStack.isEmpty() && canTakeItemFromContainer(hopper, container, itemStack, slot, direction)) {
            ItemStack tryToTransfer = itemStack.copy();
            tryToTransfer.setCount(1);
            // A null direction makes addItem try every hopper slot. requireNonNull below throws if
            // a null remainder comes back.
            ItemStack remainder = addItem(container, hopper, tryToTransfer, null);
            if (Objects.requireNonNull(remainder).isEmpty()) {
                container.removeItem(slot, 1);
                container.setChanged();
                info.setReturnValue(true);
                return;
            }
        }
        info.setReturnValue(false);
    }

    @Unique
    private static boolean isCrafterBlockEntity(@NonNull Level world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        BlockEntity blockEntity;
        if(state.hasBlockEntity() && (blockEntity = world.getBlockEntity(pos)) instanceof Container) {
            return blockEntity instanceof CrafterBlockEntity;
        }
        return false;
    }
}
