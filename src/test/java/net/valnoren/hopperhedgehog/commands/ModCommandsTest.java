/*
 * Exercises the mod's commands by firing CommandRegistrationCallback into a fresh dispatcher for
 * each test, after Config is reset. Each line runs with a source at a chosen permission level that
 * collects its replies. The tests then check the running Config, the saved file through savedFile,
 * and the reply text.
 */
package net.valnoren.hopperhedgehog.commands;

import static net.valnoren.hopperhedgehog.HopperHedgehogMod.Config;
import static net.valnoren.hopperhedgehog.config.HopperConfigTest.savedFile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.valnoren.hopperhedgehog.config.HopperConfigTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModCommandsTest {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<String> replies = new ArrayList<>();

    @BeforeEach
    void registerCommands() {
        HopperConfigTest.resetToDefaults();
        // The invoker calls every listener registered on the event, so the mod's commands go into
        // this test's own dispatcher. Null is passed for the registry access.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
    }

    private void run(int permissionLevel, String line) throws CommandSyntaxException {
        // Every reply the command sends is appended to replies in order, so each test reads them
        // by index.
        dispatcher.execute(line, new CommandSourceStack(permissionLevel, replies::add));
    }

    @Test
    void bareCommandReportsTheSettingsToAnySource() throws Exception {
        Config.TransferSpeed(5);
        // Level 0 is enough for the bare command, unlike the setters in the last test.
        run(0, "hopperhedgehog");
        assertTrue(replies.get(0).contains("Hopper Transfer Speed - 5Ticks"), replies.get(0));
    }

    @Test
    void transferSpeedIsClampedTo16AndSaved() throws Exception {
        // The command caps the speed at 16, although the config itself accepts up to 420, as
        // HopperConfigTest shows.
        run(4, "hopperhedgehog TransferSpeed 40");
        assertEquals(16, Config.TransferSpeed());
        assertEquals(16, savedFile().get("TransferSpeed").getAsInt());
        // The reply goes on to a warning in §4, Minecraft's dark red formatting code.
        assertTrue(replies.get(0).startsWith("Hopper Transfer Speed is set to 16 ticks\n§4Warning"), replies.get(0));
    }

    @Test
    void transferAmountsAreClampedTo1Through64() throws Exception {
        run(4, "hopperhedgehog TransferAmount in 100");
        run(4, "hopperhedgehog TransferAmount out 0");
        assertEquals(64, savedFile().get("InputAmount").getAsInt());
        assertEquals(1, savedFile().get("OutputAmount").getAsInt());
        // Only the first line of each reply is compared, since a reply can carry further lines
        // after it.
        assertEquals(List.of("Hopper Input Amount is set to 64 Items", "Hopper Output Amount is set to 1 Items"),
            replies.stream().map(reply -> reply.split("\n")[0]).toList());
    }

    @Test
    void dispenseAmountIsSet() throws Exception {
        run(4, "hopperhedgehog DispenseAmount 3");
        assertEquals(3, savedFile().get("DispenseAmount").getAsInt());
        assertEquals(List.of("Dispense Amount is set to 3 Items"), replies);
    }

    @Test
    void functionSwitchesAreStoredAndSaved() throws Exception {
        run(4, "hopperhedgehog HopperFunctions false");
        // The command word DispenseFunctions sets the key ItemDispenserFunctions.
        run(4, "hopperhedgehog DispenseFunctions true");
        assertFalse(Config.HopperFunctions());
        assertFalse(savedFile().get("HopperFunctions").getAsBoolean());
        assertTrue(savedFile().get("ItemDispenserFunctions").getAsBoolean());
        assertEquals(List.of("Hopper Transfer Speed & Amounts have been toggled to false", "Dispense Amounts have been toggled to true"), replies);
    }

    @Test
    void refusedAndMistypedLinesGetAnErrorAndChangeNothing() {
        // The lines fail in turn for these reasons: the source's level meets no node's
        // requirement, abc fails the integer argument, maybe fails the boolean argument, Speed is
        // an unknown word, and TransferAmount ends before any node that runs a command.
        assertThrows(CommandSyntaxException.class, () -> run(0, "hopperhedgehog TransferSpeed 3"));
        assertThrows(CommandSyntaxException.class, () -> run(4, "hopperhedgehog TransferSpeed abc"));
        assertThrows(CommandSyntaxException.class, () -> run(4, "hopperhedgehog HopperFunctions maybe"));
        assertThrows(CommandSyntaxException.class, () -> run(4, "hopperhedgehog Speed 3"));
        assertThrows(CommandSyntaxException.class, () -> run(4, "hopperhedgehog TransferAmount"));
        // The defaults are still in place and nothing replied, so a failed line changed no setting
        // and sent no feedback.
        assertEquals(8, Config.TransferSpeed());
        assertTrue(Config.HopperFunctions());
        assertTrue(replies.isEmpty());
    }
}
