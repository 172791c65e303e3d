/* Stand-in for the config library net.valnoren.thighfigured (served nowhere): what a change needs to take effect. */
package net.valnoren.thighfigured.config.schema;

public enum RestartType {
    NONE
}
