/* Stand-in for Minecraft: a block with the values of its properties. */
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(boolean hasBlockEntity, Map<Property<?>, Object> values) {
    public static final BlockState AIR = new BlockState(false, Map.of());

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        return (T) values.get(property);
    }
}
