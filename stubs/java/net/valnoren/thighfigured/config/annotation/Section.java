/* Stand-in for the config library net.valnoren.thighfigured (served nowhere): marks where a section of options starts. */
package net.valnoren.thighfigured.config.annotation;

public @interface Section {
    String name();
}
