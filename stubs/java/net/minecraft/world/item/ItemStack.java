/* Stand-in for Minecraft: a count of one item with its components. */
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item("air"), 0);

    private final Item item;
    private final DataComponentMap components;
    private int count;

    public ItemStack(Item item, int count) {
        this(item, count, DataComponentMap.EMPTY);
    }

    public ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        // Only the count decides here; Minecraft also treats a stack of air as empty.
        return count <= 0;
    }

    public boolean is(Item other) {
        return item.equals(other);
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataComponentMap getComponents() {
        return components;
    }

    public ItemStack copy() {
        return new ItemStack(item, count, components);
    }

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    @Override
    public String toString() {
        return count + " " + item.name();
    }
}
