/* Stand-in for Fabric Loader's launcher, Knot: it reads every fabric.mod.json on
 * the class path, gives Mixin their mixin configs, defines the game's and the mods' classes through a class loader
 * that runs Mixin's transformer, calls the main entrypoints' onInitialize, then starts the stand-in server. */
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Knot {
    /** The game, the mods and their libraries' stand-ins; everything else comes from the class path as it is. */
    private static final String[] GAME_PACKAGES = {"net.minecraft.", "com.mojang.", "net.valnoren.", "net.fabricmc.api.", "net.fabricmc.fabric.", "net.fabricmc.loader.api."};
    static ClassLoader loader;

    public static void main(String[] args) throws Exception {
        Thread.currentThread().setContextClassLoader(boot());
        loader.loadClass("net.minecraft.server.dedicated.DedicatedServer").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Loads the mods once, and returns the class loader the game runs in. */
    public static synchronized ClassLoader boot() throws Exception {
        if (loader != null) {
            return loader;
        }
        MixinBootstrap.init();
        List<String> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(Knot.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            System.out.println("[Knot] Loading mod " + mod.get("id").getAsString());
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                entrypoints.add(entrypoint.getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader = new TransformingClassLoader(MixinServiceKnot.transformerFactory.createTransformer());
        for (String entrypoint : entrypoints) {
            Object initializer = loader.loadClass(entrypoint).getDeclaredConstructor().newInstance();
            initializer.getClass().getMethod("onInitialize").invoke(initializer);
        }
        return loader;
    }

    /** The class file as it is on the class path, named with dots or slashes; null if there is none. */
    static byte[] classBytes(String name) throws IOException {
        try (InputStream in = Knot.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static final class TransformingClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        TransformingClassLoader(IMixinTransformer transformer) {
            super(Knot.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            boolean game = false;
            for (String prefix : GAME_PACKAGES) {
                game |= name.startsWith(prefix);
            }
            if (!game) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    byte[] bytes;
                    try {
                        bytes = classBytes(name);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    if (bytes == null) {
                        throw new ClassNotFoundException(name);
                    }
                    bytes = transformer.transformClassBytes(name, name, bytes);
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                return loaded;
            }
        }
    }
}
