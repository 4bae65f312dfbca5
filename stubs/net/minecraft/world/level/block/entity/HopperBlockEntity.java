package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's HopperBlockEntity: a five-slot container and its static addItem. */
public class HopperBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);

    public HopperBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.HOPPER, pos, state); }

    /**
     * The source and face are ignored here; Minecraft also checks which face a sided container
     * accepts and sets a receiving hopper's transfer cooldown.
     */
    public static ItemStack addItem(@Nullable Container source, Container destination, ItemStack stack, @Nullable Direction face) {
        for (int i = 0; i < destination.getContainerSize() && !stack.isEmpty(); i++) {
            if (!destination.canPlaceItem(i, stack)) continue;
            ItemStack existing = destination.getItem(i);
            if (existing.isEmpty()) {
                destination.setItem(i, stack.split(destination.getMaxStackSize(stack)));
            } else if (ItemStack.isSameItemSameComponents(existing, stack)) {
                int moved = Math.min(stack.getCount(), destination.getMaxStackSize(existing) - existing.getCount());
                if (moved > 0) { existing.grow(moved); stack.shrink(moved); }
            } else {
                continue;
            }
            destination.setChanged();
        }
        return stack;
    }

    @Override public int getContainerSize() { return items.size(); }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(items, slot, amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    @Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
    @Override public void clearContent() { items.clear(); }
}
