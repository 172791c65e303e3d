/*
 * Checks the Mixins by ticking a DedicatedServer world and counting the items in its containers.
 * JUnit builds a new instance, and so a new server, for each test. Config is static and shared, so
 * its options go back to their defaults before each test and are then set per case.
 * assertTransfers checks both how many items move and how many ticks pass between moves.
 */
package net.valnoren.hopperhedgehog;

import static net.valnoren.hopperhedgehog.HopperHedgehogMod.Config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.valnoren.hopperhedgehog.config.HopperConfigTest;
import net.valnoren.hopperhedgehog.mixin.IHopperMixin;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Mixins at work in the stand-in server's world. */
class MixinsTest {
    private static final Item STONE = new Item("stone");
    /**
     * The console sink drops every line, since these tests only read container counts.
     */
    private final DedicatedServer server = new DedicatedServer(line -> { });

    @BeforeEach
    void defaults() {
        // Without this reset, options set by one test would carry into the next, because Config
        // outlives each server.
        HopperConfigTest.resetToDefaults();
    }

    private static int count(Container container) {
        // Sums the counts over every slot, so it does not matter how a transfer splits items
        // across slots.
        return IntStream.range(0, container.getContainerSize()).map(slot -> container.getItem(slot).getCount()).sum();
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
        }
    }

    /** The first tick pulls amount items; each transfer after it, every ticks ticks, pushes and pulls amount. */
    private void assertTransfers(Container above, Container hopper, Container below, int amount, int ticks) {
        ticks(1);
        assertEquals(64 - amount, count(above));
        assertEquals(amount, count(hopper));
        // With amount 4 and ticks 2: the first tick leaves 60 above and 4 in the hopper, the next
        // tick still moves nothing below, and the third leaves 56 above and 4 below.
        ticks(ticks - 1);
        assertEquals(0, count(below));
        ticks(1);
        assertEquals(64 - 2 * amount, count(above));
        assertEquals(amount, count(below));
    }

    @Test
    void amountsAndSpeedComeFromTheConfig() {
        Config.OutputAmount(4);
        Config.InputAmount(4);
        Config.TransferSpeed(2);
        assertTransfers(server.chest, server.hopper, server.chestBelow, 4, 2);
    }

    @Test
    void hopperFunctionsOffKeepsThePlainBehaviour() {
        Config.HopperFunctions(false);
        Config.OutputAmount(4);
        Config.InputAmount(4);
        Config.TransferSpeed(2);
        // With the switch off, the values of 4 and 2 are ignored and the hopper moves one item
        // every eight ticks.
        assertTransfers(server.chest, server.hopper, server.chestBelow, 1, 8);
    }

    @Test
    void crafterInputOverrideSetsAmountAndSpeedIntoACrafter() {
        Config.CrafterInputOverride(true);
        Config.CrafterInputAmountOverride(3);
        Config.CrafterInputSpeedOverride(4);
        // The crafter override covers only the push into the crafter. The pull from crafterChest
        // still uses InputAmount, so it is set to 3 to match what assertTransfers expects.
        Config.InputAmount(3);
        assertTransfers(server.crafterChest, server.crafterHopper, server.crafter, 3, 4);
        // The plain hopper also runs. It pulled 3 from the main chest on the first tick and, at
        // the default speed of 8, nothing more in these five ticks: 64 - 3 = 61.
        assertEquals(61, count(server.chest));
    }

    @Test
    void dispenseDropsDispenseAmountItemsOnlyWhileSwitchedOn() {
        Config.DispenseAmount(3);
        // This dispense runs with the switch still off, so it drops one item. The next one drops
        // 3, which makes 4 in all and leaves 64 - 4 = 60 in the dropper.
        server.dispense();
        Config.ItemDispenserFunctions(true);
        server.dispense();
        assertEquals(4, server.level.droppedItems.stream().mapToInt(ItemStack::getCount).sum());
        assertEquals(60, count(server.dropper));
    }

    @Test
    void disableCrafterDelayZeroesTheCraftingTicks() {
        // A plain craft leaves 6 ticks to wait. CrafterBlockEntityMixin then overwrites that with
        // 0 once the option is on.
        server.crafter.craft();
        assertTrue(server.crafter.toString().endsWith("crafting ticks 6"));
        Config.DisableCrafterDelay(true);
        server.crafter.craft();
        assertTrue(server.crafter.toString().endsWith("crafting ticks 0"));
    }

    @Test
    void nothingMovesOnAClientOrFromAHopperThatRedstoneDisabled() {
        HopperBlockEntity hopper = server.hopper;
        hopper.setItem(0, new ItemStack(STONE, 5));
        // Redstone has disabled this state, since ENABLED is false.
        BlockState disabled = new BlockState(true, Map.of(HopperBlock.ENABLED, false, HopperBlock.FACING, Direction.DOWN));
        // The pull supplier fails the test if it is called at all, so both calls must return false
        // before anything is pulled.
        assertFalse(HopperBlockEntity.tryMoveItems(new Level(true), hopper.getBlockPos(), hopper.getBlockState(), hopper, () -> fail("pulled")));
        assertFalse(HopperBlockEntity.tryMoveItems(server.level, hopper.getBlockPos(), disabled, hopper, () -> fail("pulled")));
        assertEquals(5, count(hopper));
        assertEquals(0, count(server.chestBelow));
    }

    @Test
    void loopResetMakesAnIdleHopperWait() {
        IHopperMixin hopper = (IHopperMixin) server.hopper;
        // With the chest empty the hopper has nothing to pull, yet after one tick it is still on
        // cooldown while loop reset has its default value.
        server.chest.removeItem(0, 64);
        Config.TransferSpeed(5);
        ticks(1);
        assertTrue(hopper.HopInvoke_needsCooldown());
        // With loop reset off, five ticks at speed 5 leave the idle hopper without a cooldown.
        Config.HopperLoopReset(false);
        ticks(5);
        assertFalse(hopper.HopInvoke_needsCooldown());
    }

    @Test
    void sidedContainerIsFilledOnlyThroughTheSlotsOfTheFace() {
        FurnaceBlockEntity furnace = server.furnace;
        furnace.setItem(0, new ItemStack(STONE, 60));
        // Only 4 items fit: slot 0 reaches 64, and the furnace's other slots stay unused from the
        // UP face even though they are empty.
        ItemStack rest = HopperBlockEntity.addItem(null, furnace, new ItemStack(STONE, 64), Direction.UP);
        assertEquals(60, rest.getCount());
        assertEquals(64, count(furnace));
    }

    @Test
    void extractionTakesOnlyWhatTheHopperAccepts() {
        // Five full slots leave the hopper no room, so nothing may leave the chest.
        for (int slot = 0; slot < 5; slot++) {
            server.hopper.setItem(slot, new ItemStack(new Item("dirt"), 64));
        }
        ticks(1);
        assertEquals(64, count(server.chest));
        // The push still runs, moving the default output amount of one item below.
        assertEquals(1, count(server.chestBelow));
    }
}
