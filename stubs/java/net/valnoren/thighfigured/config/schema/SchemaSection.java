/* Stand-in for the config library net.valnoren.thighfigured (served nowhere): a heading over the options that follow. */
package net.valnoren.thighfigured.config.schema;

public record SchemaSection(String name) implements SchemaNode {
}
