/** Stand-in for NeoForge's WorldlyContainerWrapper: a face's slots under the container's rules, journalled per slot. */
package net.neoforged.neoforge.transfer.item;

import java.util.stream.IntStream;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;
import org.jetbrains.annotations.Nullable;

public class WorldlyContainerWrapper implements ResourceHandler<ItemResource> {
    private final WorldlyContainer container;
    private final @Nullable Direction side;
    private final int[] slots;
    private final SlotJournal[] journals;

    public WorldlyContainerWrapper(WorldlyContainer container, @Nullable Direction side) {
        this.container = container;
        this.side = side;
        this.slots = side == null ? IntStream.range(0, container.getContainerSize()).toArray() : container.getSlotsForFace(side).clone();
        this.journals = new SlotJournal[slots.length];
    }

    @Override public int size() { return slots.length; }

    @Override public ItemResource getResource(int index) { return ItemResource.of(container.getItem(slots[index])); }

    @Override public long getAmountAsLong(int index) { return container.getItem(slots[index]).getCount(); }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        return resource.isEmpty() ? container.getMaxStackSize() : Math.min(container.getMaxStackSize(), resource.getMaxStackSize());
    }

    @Override
    public boolean isValid(int index, ItemResource resource) {
        ItemStack stack = resource.toStack(1);
        return container.canPlaceItem(slots[index], stack) && container.canPlaceItemThroughFace(slots[index], stack, side);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        check(resource, amount);
        ItemStack current = container.getItem(slots[index]);
        if (amount == 0 || !isValid(index, resource) || !current.isEmpty() && !resource.matches(current)) return 0;
        int inserted = (int) Math.min(amount, getCapacityAsLong(index, resource) - current.getCount());
        if (inserted <= 0) return 0;
        journal(index).updateSnapshots(transaction);
        container.setItem(slots[index], resource.toStack(current.getCount() + inserted));
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        check(resource, amount);
        ItemStack current = container.getItem(slots[index]);
        if (amount == 0 || current.isEmpty() || !resource.matches(current)) return 0;
        if (!container.canTakeItemThroughFace(slots[index], current, side)) return 0;
        int extracted = Math.min(amount, current.getCount());
        journal(index).updateSnapshots(transaction);
        container.setItem(slots[index], extracted == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - extracted));
        return extracted;
    }

    private static void check(ItemResource resource, int amount) {
        if (resource.isEmpty() || amount < 0) throw new IllegalArgumentException("Empty resource or negative amount");
    }

    private SlotJournal journal(int index) {
        if (journals[index] == null) journals[index] = new SlotJournal(slots[index]);
        return journals[index];
    }

    private final class SlotJournal extends SnapshotJournal<ItemStack> {
        private final int slot;

        SlotJournal(int slot) { this.slot = slot; }

        @Override protected ItemStack createSnapshot() { return container.getItem(slot).copy(); }

        @Override protected void revertToSnapshot(ItemStack snapshot) { container.setItem(slot, snapshot); }

        @Override protected void onRootCommit(ItemStack originalState) { container.setChanged(); }
    }
}
