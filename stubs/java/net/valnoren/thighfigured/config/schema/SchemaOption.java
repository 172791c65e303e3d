/* Stand-in for the config library net.valnoren.thighfigured: one option, read and written through its getter and setter. */
package net.valnoren.thighfigured.config.schema;

import java.util.function.Consumer;
import java.util.function.Supplier;

public record SchemaOption(String id, String translationKey, String fallbackName, String tooltipKey,
        Supplier<Object> getter, Consumer<Object> setter, Supplier<Object> defaultValue,
        Double min, Double max, RestartType restartType) implements SchemaNode {
}
