/* Stand-in for the config library net.valnoren.thighfigured: marks that a config gets a screen. */
package net.valnoren.thighfigured.config.annotation;

public @interface ConfigScreen {
    String modId();
    String accentColor();
}
