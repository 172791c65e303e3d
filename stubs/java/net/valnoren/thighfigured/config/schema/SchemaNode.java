/* Stand-in for the config library net.valnoren.thighfigured: one line of a config screen. */
package net.valnoren.thighfigured.config.schema;

public interface SchemaNode {
}
