/* Stand-in for the config library net.valnoren.thighfigured: marks how a class of fields becomes a config. */
package net.valnoren.thighfigured.config.annotation;

public @interface Config {
    String wrapperName();
    String modId();
    String fileName();
}
