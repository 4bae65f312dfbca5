package net.minecraft.world;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackWithSlot;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Stand-in for Minecraft's ContainerHelper. */
public final class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, List<ItemStack> items, boolean alwaysPutTag) {
        ValueOutput.TypedOutputList<ItemStackWithSlot> list = output.list("Items", ItemStackWithSlot.CODEC);
        for (int i = 0; i < items.size(); i++) {
            // The Slot field is an unsigned byte: an entry past slot 255 fails to encode and is left out.
            if (!items.get(i).isEmpty() && i < 256) list.add(new ItemStackWithSlot(i, items.get(i).copy()));
        }
        if (list.isEmpty() && !alwaysPutTag) output.discard("Items");
    }

    public static void loadAllItems(ValueInput input, List<ItemStack> items) {
        for (ItemStackWithSlot saved : input.listOrEmpty("Items", ItemStackWithSlot.CODEC)) {
            if (saved.isValidInContainer(items.size())) items.set(saved.slot(), saved.stack().copy());
        }
    }
}
