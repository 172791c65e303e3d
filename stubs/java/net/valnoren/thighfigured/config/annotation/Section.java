/* Stand-in for the config library net.valnoren.thighfigured: marks where a section of options starts. */
package net.valnoren.thighfigured.config.annotation;

public @interface Section {
    String name();
}
