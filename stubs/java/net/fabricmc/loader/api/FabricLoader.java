/* Stand-in for Fabric Loader: where the game keeps its files. */
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game directory is the working directory. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
