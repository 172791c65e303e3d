/*
 * Keeps the mod's settings in a ModConfig object and persists them as a pretty-printed JSON file
 * in the Fabric config directory. It also describes those settings to the config registry as a
 * list of schema nodes. Construction loads the file, or writes one with defaults if it is missing,
 * and only then registers the object. Integer settings are held in fixed ranges by clampValues,
 * which both save and load run; setters do not check ranges, so values are corrected only when one
 * of those runs. The JSON key names are repeated in schema, save and load and must stay in step.
 */
package net.valnoren.hopperhedgehog.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.valnoren.thighfigured.config.ConfigRegistry;
import net.valnoren.thighfigured.config.GeneratedConfig;
import net.valnoren.thighfigured.config.schema.RestartType;
import net.valnoren.thighfigured.config.schema.SchemaNode;
import net.valnoren.thighfigured.config.schema.SchemaOption;
import net.valnoren.thighfigured.config.schema.SchemaSection;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Implements the registry's GeneratedConfig contract: identity strings, an accent color, a schema,
 * and save and load.
 */
public class HopperConfig implements GeneratedConfig {

    /**
     * Shared by all instances; pretty printing puts each key on its own line in the saved file.
     */
    private static final Gson GSON  = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Holds the live values; the accessors, the schema lambdas, save and load all read and write
     * this one object.
     */
    private final ModConfig data;

    /**
     * Each new instance reads the file and calls ConfigRegistry.register again.
     */
    public HopperConfig() {
        this.data = new ModConfig();
        load();
        // Registered after load, so the registry sees the values from disk rather than the
        // defaults.
        ConfigRegistry.register(this);
    }

    @Override public String modId()            { return "hopperhedgehog"; }
    @Override public String registryModId()    { return "hopperhedgehog"; }
    /**
     * Base name of the file; save and load append .json to it.
     */
    @Override public String fileName()         { return "hopperhedgehog"; }
    @Override public String titleTranslationKey() { return "text.config.hopperhedgehog.title"; }
    @Override public String titleFallback()    { return "Hopperhedgehog"; }
    @Override public int accentColor()         { return 0x2339db; }

    @Override
    public List<SchemaNode> schema() {
        // A fresh ModConfig is created on each call and captured by the default suppliers, so the
        // default values stay independent of the live data.
        ModConfig defaults = new ModConfig();
        List<SchemaNode> nodes = new ArrayList<>();
        // Each option binds to data through a getter lambda and a setter lambda. Booleans pass
        // null for min and max. The setter casts its argument, so a value of another type would
        // throw ClassCastException.
        nodes.add(new SchemaOption("HopperFunctions", "text.config.hopperhedgehog.HopperFunctions", "Hopper Functions", "text.config.hopperhedgehog.HopperFunctions.tooltip", () -> data.HopperFunctions, v -> data.HopperFunctions = (Boolean) v, () -> defaults.HopperFunctions, null, null, RestartType.NONE));
        nodes.add(new SchemaOption("ItemDispenserFunctions", "text.config.hopperhedgehog.ItemDispenserFunctions", "Item Dispenser Functions", "text.config.hopperhedgehog.ItemDispenserFunctions.tooltip", () -> data.ItemDispenserFunctions, v -> data.ItemDispenserFunctions = (Boolean) v, () -> defaults.ItemDispenserFunctions, null, null, RestartType.NONE));
        nodes.add(new SchemaOption("CrafterInputOverride", "text.config.hopperhedgehog.CrafterInputOverride", "Crafter Input Override", "text.config.hopperhedgehog.CrafterInputOverride.tooltip", () -> data.CrafterInputOverride, v -> data.CrafterInputOverride = (Boolean) v, () -> defaults.CrafterInputOverride, null, null, RestartType.NONE));
        nodes.add(new SchemaOption("HopperLoopReset", "text.config.hopperhedgehog.HopperLoopReset", "Hopper Loop Reset", "text.config.hopperhedgehog.HopperLoopReset.tooltip", () -> data.HopperLoopReset, v -> data.HopperLoopReset = (Boolean) v, () -> defaults.HopperLoopReset, null, null, RestartType.NONE));
        // Section nodes sit in the list between options, so list order decides grouping: four
        // flags first, then the hopper, dispenser and crafter settings.
        nodes.add(new SchemaSection("Hoppers"));
        // The bounds 1 and 420 match clampValues and load; the chat command caps the speed lower,
        // at 16.
        nodes.add(new SchemaOption("TransferSpeed", "text.config.hopperhedgehog.TransferSpeed", "Transfer Speed", "text.config.hopperhedgehog.TransferSpeed.tooltip", () -> data.TransferSpeed, v -> data.TransferSpeed = (Integer) v, () -> defaults.TransferSpeed, (double) 1, (double) 420, RestartType.NONE));
        nodes.add(new SchemaOption("InputAmount", "text.config.hopperhedgehog.InputAmount", "Input Amount", "text.config.hopperhedgehog.InputAmount.tooltip", () -> data.InputAmount, v -> data.InputAmount = (Integer) v, () -> defaults.InputAmount, (double) 1, (double) 64, RestartType.NONE));
        nodes.add(new SchemaOption("OutputAmount", "text.config.hopperhedgehog.OutputAmount", "Output Amount", "text.config.hopperhedgehog.OutputAmount.tooltip", () -> data.OutputAmount, v -> data.OutputAmount = (Integer) v, () -> defaults.OutputAmount, (double) 1, (double) 64, RestartType.NONE));
        nodes.add(new SchemaSection("Dispensers"));
        nodes.add(new SchemaOption("DispenseAmount", "text.config.hopperhedgehog.DispenseAmount", "Dispense Amount", "text.config.hopperhedgehog.DispenseAmount.tooltip", () -> data.DispenseAmount, v -> data.DispenseAmount = (Integer) v, () -> defaults.DispenseAmount, (double) 1, (double) 64, RestartType.NONE));
        nodes.add(new SchemaSection("Crafters"));
        nodes.add(new SchemaOption("CrafterInputAmountOverride", "text.config.hopperhedgehog.CrafterInputAmountOverride", "Crafter Input Amount Override", "text.config.hopperhedgehog.CrafterInputAmountOverride.tooltip", () -> data.CrafterInputAmountOverride, v -> data.CrafterInputAmountOverride = (Integer) v, () -> defaults.CrafterInputAmountOverride, (double) 1, (double) 64, RestartType.NONE));
        // The only integer with a different upper bound, 12, which clampValues and load also use.
        nodes.add(new SchemaOption("CrafterInputSpeedOverride", "text.config.hopperhedgehog.CrafterInputSpeedOverride", "Crafter Input Speed Override", "text.config.hopperhedgehog.CrafterInputSpeedOverride.tooltip", () -> data.CrafterInputSpeedOverride, v -> data.CrafterInputSpeedOverride = (Integer) v, () -> defaults.CrafterInputSpeedOverride, (double) 1, (double) 12, RestartType.NONE));
        nodes.add(new SchemaOption("DisableCrafterDelay", "text.config.hopperhedgehog.DisableCrafterDelay", "Disable Crafter Delay", "text.config.hopperhedgehog.DisableCrafterDelay.tooltip", () -> data.DisableCrafterDelay, v -> data.DisableCrafterDelay = (Boolean) v, () -> defaults.DisableCrafterDelay, null, null, RestartType.NONE));
        return nodes;
    }

    /**
     * Each integer field is widened to double, clamped to its range and rounded back. Since the
     * fields already hold whole numbers, the rounding changes nothing. For example, an InputAmount
     * of 0 becomes 1, 100 becomes 64 and 30 stays 30. Boolean fields are not touched.
     */
    private void clampValues() {
        {
            // Separate blocks let each field reuse the local name v.
            double v = data.TransferSpeed;
            if (v < 1) {
                v = 1;
            } else if (v > 420) {
                v = 420;
            }
            data.TransferSpeed = (int) Math.round(v);
        }
        {
            double v = data.InputAmount;
            if (v < 1) {
                v = 1;
            } else if (v > 64) {
                v = 64;
            }
            data.InputAmount = (int) Math.round(v);
        }
        {
            double v = data.OutputAmount;
            if (v < 1) {
                v = 1;
            } else if (v > 64) {
                v = 64;
            }
            data.OutputAmount = (int) Math.round(v);
        }
        {
            double v = data.DispenseAmount;
            if (v < 1) {
                v = 1;
            } else if (v > 64) {
                v = 64;
            }
            data.DispenseAmount = (int) Math.round(v);
        }
        {
            double v = data.CrafterInputAmountOverride;
            if (v < 1) {
                v = 1;
            } else if (v > 64) {
                v = 64;
            }
            data.CrafterInputAmountOverride = (int) Math.round(v);
        }
        {
            double v = data.CrafterInputSpeedOverride;
            if (v < 1) {
                v = 1;
            } else if (v > 12) {
                v = 12;
            }
            data.CrafterInputSpeedOverride = (int) Math.round(v);
        }
    }

    @Override
    public void save() {
        // Clamping first means the file never holds an out-of-range integer, even after unchecked
        // setter calls.
        clampValues();
        try {
            // The JSON is built key by key. These names must match the keys read in load and the
            // ids in schema, or a setting would stop round-tripping.
            JsonObject json = new JsonObject();
            json.addProperty("HopperFunctions", data.HopperFunctions);
            json.addProperty("ItemDispenserFunctions", data.ItemDispenserFunctions);
            json.addProperty("CrafterInputOverride", data.CrafterInputOverride);
            json.addProperty("HopperLoopReset", data.HopperLoopReset);
            json.addProperty("TransferSpeed", data.TransferSpeed);
            json.addProperty("InputAmount", data.InputAmount);
            json.addProperty("OutputAmount", data.OutputAmount);
            json.addProperty("DispenseAmount", data.DispenseAmount);
            json.addProperty("CrafterInputAmountOverride", data.CrafterInputAmountOverride);
            json.addProperty("CrafterInputSpeedOverride", data.CrafterInputSpeedOverride);
            json.addProperty("DisableCrafterDelay", data.DisableCrafterDelay);
            // The same path that load reads: the Fabric config directory plus fileName and .json.
            Path configPath = FabricLoader.getInstance().getConfigDir().resolve(fileName() + ".json");
            // Creates the config directory if it is missing; a directory that already exists is
            // fine.
            Files.createDirectories(configPath.getParent());
            // Replaces the whole file with the current values.
            Files.writeString(configPath, GSON.toJson(json));
        } catch (final IOException ioException) {
            // A failed write is only printed to standard error; the values in memory stay as they
            // are.
            System.err.println("Failed to save config " + fileName() + ": " + ioException.getMessage());
        }
    }

    @Override
    public void load() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(fileName() + ".json");
        // A missing file is not an error: save writes the current values, which are the defaults
        // at construction, and nothing is read.
        if (!Files.exists(configPath)) {
            save();
            return;
        }
        try {
            String content = Files.readString(configPath);
            // Parses the whole file into a tree so each key can be checked separately.
            JsonObject json = GSON.fromJson(content, JsonObject.class);
            // Each key is optional; an absent key leaves the field at its current value, which
            // save below then writes back.
            if (json.has("HopperFunctions")) {
                data.HopperFunctions = json.get("HopperFunctions").getAsBoolean();
            }
            if (json.has("ItemDispenserFunctions")) {
                data.ItemDispenserFunctions = json.get("ItemDispenserFunctions").getAsBoolean();
            }
            if (json.has("CrafterInputOverride")) {
                data.CrafterInputOverride = json.get("CrafterInputOverride").getAsBoolean();
            }
            if (json.has("HopperLoopReset")) {
                data.HopperLoopReset = json.get("HopperLoopReset").getAsBoolean();
            }
            if (json.has("TransferSpeed")) {
                // Read as a double so a decimal such as 2.6 is accepted; it is clamped, then
                // rounded, giving 3. A value of 500 becomes 420, and 0.4 becomes 1. A non-numeric
                // value throws and lands in the catch.
                double TransferSpeedRaw = json.get("TransferSpeed").getAsDouble();
                if (TransferSpeedRaw < 1) {
                    TransferSpeedRaw = 1;
                } else if (TransferSpeedRaw > 420) {
                    TransferSpeedRaw = 420;
                }
                // After clamping, the rounded value fits an int without overflow.
                data.TransferSpeed = (int) Math.round(TransferSpeedRaw);
            }
            if (json.has("InputAmount")) {
                double InputAmountRaw = json.get("InputAmount").getAsDouble();
                if (InputAmountRaw < 1) {
                    InputAmountRaw = 1;
                } else if (InputAmountRaw > 64) {
                    InputAmountRaw = 64;
                }
                data.InputAmount = (int) Math.round(InputAmountRaw);
            }
            if (json.has("OutputAmount")) {
                double OutputAmountRaw = json.get("OutputAmount").getAsDouble();
                if (OutputAmountRaw < 1) {
                    OutputAmountRaw = 1;
                } else if (OutputAmountRaw > 64) {
                    OutputAmountRaw = 64;
                }
                data.OutputAmount = (int) Math.round(OutputAmountRaw);
            }
            if (json.has("DispenseAmount")) {
                double DispenseAmountRaw = json.get("DispenseAmount").getAsDouble();
                if (DispenseAmountRaw < 1) {
                    DispenseAmountRaw = 1;
                } else if (DispenseAmountRaw > 64) {
                    DispenseAmountRaw = 64;
                }
                data.DispenseAmount = (int) Math.round(DispenseAmountRaw);
            }
            if (json.has("CrafterInputAmountOverride")) {
                double CrafterInputAmountOverrideRaw = json.get("CrafterInputAmountOverride").getAsDouble();
                if (CrafterInputAmountOverrideRaw < 1) {
                    CrafterInputAmountOverrideRaw = 1;
                } else if (CrafterInputAmountOverrideRaw > 64) {
                    CrafterInputAmountOverrideRaw = 64;
                }
                data.CrafterInputAmountOverride = (int) Math.round(CrafterInputAmountOverrideRaw);
            }
            if (json.has("CrafterInputSpeedOverride")) {
                // Upper bound 12, as in clampValues and schema.
                double CrafterInputSpeedOverrideRaw = json.get("CrafterInputSpeedOverride").getAsDouble();
                if (CrafterInputSpeedOverrideRaw < 1) {
                    CrafterInputSpeedOverrideRaw = 1;
                } else if (CrafterInputSpeedOverrideRaw > 12) {
                    CrafterInputSpeedOverrideRaw = 12;
                }
                data.CrafterInputSpeedOverride = (int) Math.round(CrafterInputSpeedOverrideRaw);
            }
            if (json.has("DisableCrafterDelay")) {
                data.DisableCrafterDelay = json.get("DisableCrafterDelay").getAsBoolean();
            }
            // Clamping again changes nothing for the values just read. Save then rewrites the file
            // in normalized form, with whole numbers and every key present, so keys missing from
            // the file are added with their current values.
            clampValues();
            save();
        } catch (final IOException | RuntimeException exception) {
            // On a read failure, an empty or malformed file or a wrongly typed value, the values
            // read so far stay, the rest keep their defaults, and the file is left as it was.
            System.err.println("Failed to load config " + fileName() + ": " + exception.getMessage());
        }
    }

    // getters and setters
    public boolean HopperFunctions() { return data.HopperFunctions; }
    /**
     * Setters store the value unchecked; ranges are applied only when save or load runs
     * clampValues. For example, TransferSpeed(500) holds 500 in memory until the next save turns
     * it into 420.
     */
    public void HopperFunctions(boolean v) { this.data.HopperFunctions = v; }
    public boolean ItemDispenserFunctions() { return data.ItemDispenserFunctions; }
    public void ItemDispenserFunctions(boolean v) { this.data.ItemDispenserFunctions = v; }
    public boolean CrafterInputOverride() { return data.CrafterInputOverride; }
    public void CrafterInputOverride(boolean v) { this.data.CrafterInputOverride = v; }
    public boolean HopperLoopReset() { return data.HopperLoopReset; }
    public void HopperLoopReset(boolean v) { this.data.HopperLoopReset = v; }
    public int TransferSpeed() { return data.TransferSpeed; }
    public void TransferSpeed(int v) { this.data.TransferSpeed = v; }
    public int InputAmount() { return data.InputAmount; }
    public void InputAmount(int v) { this.data.InputAmount = v; }
    public int OutputAmount() { return data.OutputAmount; }
    public void OutputAmount(int v) { this.data.OutputAmount = v; }
    public int DispenseAmount() { return data.DispenseAmount; }
    public void DispenseAmount(int v) { this.data.DispenseAmount = v; }
    public int CrafterInputAmountOverride() { return data.CrafterInputAmountOverride; }
    public void CrafterInputAmountOverride(int v) { this.data.CrafterInputAmountOverride = v; }
    public int CrafterInputSpeedOverride() { return data.CrafterInputSpeedOverride; }
    public void CrafterInputSpeedOverride(int v) { this.data.CrafterInputSpeedOverride = v; }
    public boolean DisableCrafterDelay() { return data.DisableCrafterDelay; }
    public void DisableCrafterDelay(boolean v) { this.data.DisableCrafterDelay = v; }

}
