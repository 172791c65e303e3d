/* Stand-in for the config library net.valnoren.thighfigured: what a change needs to take effect. */
package net.valnoren.thighfigured.config.schema;

public enum RestartType {
    NONE
}
