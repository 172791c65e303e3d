/*
 * Tests HopperSlotRecord.isMatch, which requires the same item, the same count and equal
 * components. The second map is built apart from the first, so the components compare by value and
 * not by identity.
 */
package net.valnoren.hopperhedgehog.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class HopperSlotRecordTest {
    @Test
    void stacksMatchOnlyWithTheSameItemCountAndComponents() {
        Item stone = new Item("stone");
        DataComponentMap named = new DataComponentMap(Map.of("custom_name", "Rock"));
        ItemStack stack = new ItemStack(stone, 3, named);
        assertTrue(HopperSlotRecord.isMatch(stack, new ItemStack(stone, 3, new DataComponentMap(Map.of("custom_name", "Rock")))));
        assertFalse(HopperSlotRecord.isMatch(stack, new ItemStack(stone, 4, named)));
        assertFalse(HopperSlotRecord.isMatch(stack, new ItemStack(new Item("dirt"), 3, named)));
        // A stack with no components does not match the named one, even with the same item and
        // count.
        assertFalse(HopperSlotRecord.isMatch(stack, new ItemStack(stone, 3)));
    }
}
