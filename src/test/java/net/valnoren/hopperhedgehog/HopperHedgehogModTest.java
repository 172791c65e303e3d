/*
 * Runs the whole game from outside. The test first checks that it sees the mod's Mixin interface
 * on HopperBlockEntity. It then starts Knot's main in a child JVM with the same java binary and
 * class path, working in the start directory. Three console lines go in on stdin, and the merged
 * output is read to the end before the load messages, command replies, tick output and saved
 * config file are checked.
 */
package net.valnoren.hopperhedgehog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.valnoren.hopperhedgehog.mixin.IHopperMixin;

import org.junit.jupiter.api.Test;

class HopperHedgehogModTest {
    @Test
    void launcherStartsTheModAndTheServerAnswersConsoleLines() throws Exception {
        // This check confirms that the test's own classes are the transformed ones defined through
        // KnotInterceptor's loader.
        assertTrue(IHopperMixin.class.isAssignableFrom(HopperBlockEntity.class));

        Path game = Files.createDirectories(Path.of("start").toAbsolutePath());
        // With the old file gone, the server starts from defaults and writes a new file, so the
        // final check cannot pass on a file left by an earlier run.
        Files.deleteIfExists(game.resolve("config/hopperhedgehog.json"));
        // Knot is the main class, so the child JVM loads the mods and applies their Mixins itself
        // before the server starts.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), Knot.class.getName())
            .directory(game.toFile()).redirectErrorStream(true).start();
        // The lines are a valid speed, a word that the integer argument rejects, and one tick.
        server.getOutputStream().write("hopperhedgehog TransferSpeed 3\nhopperhedgehog TransferSpeed x\ntick 1\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the console input, and readAllBytes then blocks until the server
        // closes its output, with stderr merged in.
        server.getOutputStream().close();
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

        // Passing out as the message prints the whole console when any assertion fails.
        assertEquals(0, server.waitFor(), out);
        assertTrue(out.contains("Starting Load for Hopper the Hedgehog"), out);
        assertTrue(out.contains("Load for Hopper the Hedgehog successful"), out);
        assertTrue(out.contains("Hopper Transfer Speed is set to 3 ticks"), out);
        assertTrue(out.contains("Invalid integer: x"), out);
        assertTrue(out.contains("0 0 0 hopper [1 stone]"), out);
        // The file still holds 3, so the rejected line with x changed nothing that was saved.
        assertTrue(Files.readString(game.resolve("config/hopperhedgehog.json")).contains("\"TransferSpeed\": 3"));
    }
}
