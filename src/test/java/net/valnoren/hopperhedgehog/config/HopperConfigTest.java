/*
 * Tests how HopperConfig reads and writes hopperhedgehog.json in the config directory. It covers
 * writing defaults when the file is absent, clamping and rounding values read from the file,
 * leaving unreadable files untouched, and editing through the thighfigured text screen.
 * resetToDefaults and savedFile are also used by the other test classes.
 */
package net.valnoren.hopperhedgehog.config;

import static net.valnoren.hopperhedgehog.HopperHedgehogMod.Config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.valnoren.thighfigured.config.ConfigRegistry;
import net.valnoren.thighfigured.config.TextConfigScreen;
import net.valnoren.thighfigured.config.schema.SchemaNode;
import net.valnoren.thighfigured.config.schema.SchemaOption;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class HopperConfigTest {
    public static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("hopperhedgehog.json");

    /** Every option of the running config back to its default, through the schema. */
    public static void resetToDefaults() {
        // Schema nodes that are not options, such as the sections the screen shows as headings,
        // are skipped.
        for (SchemaNode node : Config.schema()) {
            if (node instanceof SchemaOption option) {
                option.setter().accept(option.defaultValue().get());
            }
        }
    }

    public static JsonObject savedFile() throws IOException {
        // Reads the file as it is now, so it shows only what the last save wrote. It throws if the
        // file is missing.
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @AfterEach
    void registerTheRunningConfigAgain() {
        // Registers the mod's running Config again after each test, so that later tests and the
        // screen act on it and not on an instance built here.
        ConfigRegistry.register(Config);
    }

    @Test
    void absentFileIsWrittenWithDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        new HopperConfig();
        JsonObject json = savedFile();
        // A fresh file has all 11 keys, not only the options that were set.
        assertEquals(11, json.size());
        assertEquals(8, json.get("TransferSpeed").getAsInt());
        assertTrue(json.get("HopperFunctions").getAsBoolean());
        assertFalse(json.get("ItemDispenserFunctions").getAsBoolean());
    }

    @Test
    void existingFileIsClampedRoundedAndRewritten() throws IOException {
        // 500 is above the limit, 2.6 is not a whole number, and OutputAmount is missing.
        Files.writeString(FILE, "{\"TransferSpeed\": 500, \"InputAmount\": 2.6, \"HopperFunctions\": false}");
        HopperConfig config = new HopperConfig();
        // The values come out as 500 clamped to 420, 2.6 rounded to 3, and OutputAmount at its
        // default of 1.
        assertEquals(420, config.TransferSpeed());
        assertEquals(3, config.InputAmount());
        assertFalse(config.HopperFunctions());
        assertEquals(1, config.OutputAmount());
        JsonObject json = savedFile();
        assertEquals(11, json.size());
        // The rewrite stores whole numbers without a fraction, so the saved text is 420 and 3.
        assertEquals("420", json.get("TransferSpeed").toString());
        assertEquals("3", json.get("InputAmount").toString());
    }

    @Test
    void emptyOrMalformedFileKeepsDefaultsAndIsLeftAsItWas() throws IOException {
        // The three cases are an empty file, a value of the wrong type, and JSON that does not
        // parse. In each, the defaults stay and the file's text is not rewritten.
        for (String content : new String[] {"", "{\"TransferSpeed\": {}}", "{oops"}) {
            Files.writeString(FILE, content);
            assertEquals(8, new HopperConfig().TransferSpeed());
            assertEquals(content, Files.readString(FILE));
        }
    }

    @Test
    void configScreenEditsTheRegisteredConfigThroughItsSchema() throws IOException {
        resetToDefaults();
        TextConfigScreen screen = new TextConfigScreen("hopperhedgehog");
        // The screen lists options under their section headings, with each key in parentheses.
        assertTrue(screen.show().contains("[Crafters]\n  Crafter Input Amount Override (CrafterInputAmountOverride): 1"));
        screen.set("TransferSpeed", "500");
        assertEquals(420, savedFile().get("TransferSpeed").getAsInt());
        // The word reset sets the option back to its default of 8 and saves it.
        screen.set("TransferSpeed", "reset");
        assertEquals(8, savedFile().get("TransferSpeed").getAsInt());
        screen.set("CrafterInputOverride", "true");
        assertTrue(savedFile().get("CrafterInputOverride").getAsBoolean());
        // A value that does not parse returns this message and leaves InputAmount at 1.
        assertEquals("Not a value for InputAmount: many", screen.set("InputAmount", "many"));
        assertEquals(1, Config.InputAmount());
    }
}
