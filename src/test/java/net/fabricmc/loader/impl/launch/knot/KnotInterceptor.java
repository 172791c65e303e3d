package net.fabricmc.loader.impl.launch.knot;

import org.junit.platform.launcher.LauncherInterceptor;

/**
 * Boots the stand-in launcher once, so that the tests are loaded by it and use the game's classes with the
 * mod's Mixins applied, as the running game does.
 */
public class KnotInterceptor implements LauncherInterceptor {
    private final ClassLoader loader;

    public KnotInterceptor() throws Exception {
        loader = Knot.boot();
    }

    @Override
    public <T> T intercept(Invocation<T> invocation) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            return invocation.proceed();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** The game's class loader lives as long as the JVM. */
    @Override
    public void close() {
    }
}
