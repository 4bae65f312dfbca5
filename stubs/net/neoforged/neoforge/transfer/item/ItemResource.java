/** Stand-in for NeoForge's ItemResource: an item with its components, compared on both. */
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.transfer.resource.Resource;

public final class ItemResource implements Resource {
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);
    private final ItemStack prototype;

    private ItemResource(ItemStack prototype) { this.prototype = prototype; }

    public static ItemResource of(ItemStack stack) { return stack.isEmpty() ? EMPTY : new ItemResource(stack.copyWithCount(1)); }

    public static ItemResource of(ItemLike item) { return of(new ItemStack(item, 1)); }

    public Item getItem() { return prototype.getItem(); }

    @Override public boolean isEmpty() { return this == EMPTY; }

    public int getMaxStackSize() { return prototype.getMaxStackSize(); }

    public ItemStack toStack(int count) { return isEmpty() || count <= 0 ? ItemStack.EMPTY : prototype.copyWithCount(count); }

    public boolean matches(ItemStack stack) {
        return isEmpty() ? stack.isEmpty() : !stack.isEmpty() && ItemStack.isSameItemSameComponents(prototype, stack);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof ItemResource other && !isEmpty() && !other.isEmpty() && matches(other.prototype);
    }

    @Override public int hashCode() { return isEmpty() ? 0 : getItem().hashCode(); }
}
