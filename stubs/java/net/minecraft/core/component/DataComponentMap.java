/* Stand-in for Minecraft: an item stack's components (name, enchantments, ...). */
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentMap(Map<String, Object> values) {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());
}
