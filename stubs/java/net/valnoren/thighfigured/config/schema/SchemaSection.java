/* Stand-in for the config library net.valnoren.thighfigured: a heading over the options that follow. */
package net.valnoren.thighfigured.config.schema;

public record SchemaSection(String name) implements SchemaNode {
}
