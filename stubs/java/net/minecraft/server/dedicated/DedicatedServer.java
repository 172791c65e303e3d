/* Stand-in for Minecraft's dedicated server: it fires the command registration,
 * holds one small fixed world, and runs console lines as the operator console until standard input ends. */
package net.minecraft.server.dedicated;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.valnoren.thighfigured.config.TextConfigScreen;

public class DedicatedServer {
    /** The mod whose config screen the console's config lines open. */
    private static final String CONFIG_MOD_ID = "hopperhedgehog";
    private static final BlockState CONTAINER = new BlockState(true, Map.of());
    private static final BlockState HOPPER = new BlockState(true, Map.of(HopperBlock.ENABLED, true, HopperBlock.FACING, Direction.DOWN));

    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Level level = new Level(false);
    // A chest above a hopper facing down into a chest; the same into a crafter, and into a furnace; a dropper facing east.
    public final ChestBlockEntity chest = place(new ChestBlockEntity("chest", new BlockPos(0, 1, 0), CONTAINER), "stone");
    public final HopperBlockEntity hopper = place(new HopperBlockEntity(new BlockPos(0, 0, 0), HOPPER), null);
    public final ChestBlockEntity chestBelow = place(new ChestBlockEntity("chest", new BlockPos(0, -1, 0), CONTAINER), null);
    public final ChestBlockEntity crafterChest = place(new ChestBlockEntity("chest", new BlockPos(2, 1, 0), CONTAINER), "oak_planks");
    public final HopperBlockEntity crafterHopper = place(new HopperBlockEntity(new BlockPos(2, 0, 0), HOPPER), null);
    public final CrafterBlockEntity crafter = place(new CrafterBlockEntity(new BlockPos(2, -1, 0), CONTAINER), null);
    public final ChestBlockEntity furnaceChest = place(new ChestBlockEntity("chest", new BlockPos(6, 1, 0), CONTAINER), "iron_ore");
    public final HopperBlockEntity furnaceHopper = place(new HopperBlockEntity(new BlockPos(6, 0, 0), HOPPER), null);
    public final FurnaceBlockEntity furnace = place(new FurnaceBlockEntity(new BlockPos(6, -1, 0), CONTAINER), null);
    public final ChestBlockEntity dropper = place(new ChestBlockEntity("dropper", new BlockPos(4, 0, 0),
        new BlockState(true, Map.of(DispenserBlock.FACING, Direction.EAST))), "cobblestone");
    private final Consumer<String> out;
    private final CommandSourceStack console;

    public DedicatedServer(Consumer<String> out) {
        this.out = out;
        console = new CommandSourceStack(4, out);
        // Registration gets null for the CommandBuildContext, where Fabric API passes the game's
        // registry lookup.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
    }

    public static void main(String[] args) throws IOException {
        DedicatedServer server = new DedicatedServer(System.out::println);
        server.printWorld();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.runLine(line.trim());
        }
    }

    private <T extends BlockEntity> T place(T blockEntity, String item) {
        if (item != null) {
            ((ChestBlockEntity) blockEntity).setItem(0, new ItemStack(new Item(item), 64));
        }
        level.setBlockEntity(blockEntity);
        return blockEntity;
    }

    /**
     * Ticks happen only when a console line asks for them, whereas Minecraft's server ticks on its
     * own, twenty times a second; only hoppers and crafters are ticked here.
     */
    public void tick() {
        for (BlockEntity blockEntity : level.blockEntities()) {
            if (blockEntity instanceof HopperBlockEntity hopperEntity) {
                HopperBlockEntity.pushItemsTick(level, hopperEntity.getBlockPos(), hopperEntity.getBlockState(), hopperEntity);
            } else if (blockEntity instanceof CrafterBlockEntity crafterEntity) {
                crafterEntity.tick();
            }
        }
    }

    /** The dropper dispenses from its first filled slot. */
    public void dispense() {
        for (int slot = 0; slot < dropper.getContainerSize(); slot++) {
            if (!dropper.getItem(slot).isEmpty()) {
                new DefaultDispenseItemBehavior().dispense(new BlockSource(level, dropper.getBlockPos(), dropper.getBlockState()), dropper.getItem(slot));
                return;
            }
        }
    }

    /** A console line: the host's own tick, dispense, craft and config lines, or else a command. */
    public void runLine(String line) {
        // Unlike Minecraft, where console lines go to the command dispatcher, tick, dispense,
        // craft and config lines are handled here first; "tick 3" ticks three times, and a bare
        // "tick" ticks once.
        if (line.matches("tick( \\d{1,6})?")) {
            for (int n = line.length() > 4 ? Integer.parseInt(line.substring(5)) : 1; n > 0; n--) {
                tick();
            }
            printWorld();
        } else if (line.equals("dispense")) {
            dispense();
            printWorld();
        } else if (line.equals("craft")) {
            crafter.craft();
            printWorld();
        } else if (line.matches("config( \\S+ \\S+)?")) {
            TextConfigScreen screen = new TextConfigScreen(CONFIG_MOD_ID);
            String[] words = line.split(" ");
            out.accept(words.length == 1 ? screen.show() : screen.set(words[1], words[2]));
        } else if (!line.isEmpty()) {
            try {
                dispatcher.execute(line, console);
            } catch (CommandSyntaxException e) {
                out.accept(e.getMessage());
            }
        }
    }

    private void printWorld() {
        for (BlockEntity blockEntity : level.blockEntities()) {
            BlockPos pos = blockEntity.getBlockPos();
            out.accept(pos.x() + " " + pos.y() + " " + pos.z() + " " + blockEntity);
        }
        out.accept("dropped " + level.droppedItems);
    }
}
