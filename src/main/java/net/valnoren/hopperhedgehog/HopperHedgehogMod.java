/*
 * Fabric mod entry point: on initialization it registers the mod's chat commands between two log
 * lines. It also holds the shared logger and the static config object that the commands read and
 * change.
 */
package net.valnoren.hopperhedgehog;

import net.valnoren.hopperhedgehog.commands.ModCommands;
import net.valnoren.hopperhedgehog.config.HopperConfig;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HopperHedgehogMod implements ModInitializer {

    public static final String ModId = "hopperhedgehog";
    public static final String ModName = "Hopper the Hedgehog";

    public static final Logger Logger = LoggerFactory.getLogger(ModName);

    /**
     * Created when the class is initialized, so the config file is already loaded before
     * onInitialize runs.
     */
    public static HopperConfig Config = new HopperConfig();

    @Override
    public void onInitialize() {

        Log("Starting Load for " + ModName);
        ModCommands.registerCommand();
        Log("Load for " + ModName + " successful");
    }

    public static void Log(String Log) {
        Logger.info(Log);
    }

}
