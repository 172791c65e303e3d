/* Stand-in for the config screen of the config library net.valnoren.thighfigured (served nowhere; the real one
 * is drawn by the game's renderer): the same options as plain text, worked only through schema() and save(). */
package net.valnoren.thighfigured.config;

import net.valnoren.thighfigured.config.schema.SchemaNode;
import net.valnoren.thighfigured.config.schema.SchemaOption;
import net.valnoren.thighfigured.config.schema.SchemaSection;

public final class TextConfigScreen {
    private final GeneratedConfig config;

    public TextConfigScreen(String modId) {
        config = ConfigRegistry.get(modId);
    }

    /** Every section and option with its current value. */
    public String show() {
        StringBuilder text = new StringBuilder(config.titleFallback());
        for (SchemaNode node : config.schema()) {
            if (node instanceof SchemaSection section) {
                text.append("\n[").append(section.name()).append(']');
            } else if (node instanceof SchemaOption option) {
                text.append("\n  ").append(option.fallbackName()).append(" (").append(option.id()).append("): ").append(option.getter().get());
            }
        }
        return text.toString();
    }

    /** Sets an option from text typed like its default, or back to its default for "reset", then saves. */
    public String set(String id, String text) {
        SchemaOption option = null;
        for (SchemaNode node : config.schema()) {
            if (node instanceof SchemaOption candidate && candidate.id().equals(id)) {
                option = candidate;
            }
        }
        if (option == null) {
            return "No option " + id;
        }
        Object fallback = option.defaultValue().get();
        Object value;
        if (text.equals("reset")) {
            value = fallback;
        } else if (fallback instanceof Boolean && text.matches("true|false")) {
            value = Boolean.valueOf(text);
        } else if (fallback instanceof Integer && text.matches("-?\\d{1,9}")) {
            value = Integer.valueOf(text);
        } else {
            return "Not a value for " + id + ": " + text;
        }
        option.setter().accept(value);
        config.save();
        return option.fallbackName() + " (" + id + "): " + option.getter().get();
    }
}
