/*
 * Container menu for the grinder controller; it lays out capsule, upgrade and output slots over
 * one Container, then the player's main inventory and hotbar, and syncs four integers through
 * ContainerData. The shorter constructors supply a blank SimpleContainerData, and on the client
 * also a blank SimpleContainer, for whatever the caller does not pass. How many capsule slots can
 * be used comes from the DATA_CAPSULE_SLOTS value, so slot visibility and placement follow that
 * number. quickMoveStack treats menu indices below TOTAL_SLOTS as block-entity slots and the next
 * 36 as the player's.
 */
package com.milenix.gui;

import com.milenix.MileNixMod;
import com.milenix.block.entity.GrinderControllerBlockEntity;
import com.milenix.item.MobCapsuleItem;
import com.milenix.item.UpgradeCardItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class GrinderMenu extends AbstractContainerMenu {

    private final Container container;
    private final ContainerData data;

    // Data slot indices
    public static final int DATA_XP = 0;
    public static final int DATA_XP_CAPACITY = 1;
    public static final int DATA_CAPSULE_SLOTS = 2;
    public static final int DATA_REDSTONE_MODE = 3;
    /**
     * Sizes the data array; every index above must stay below it.
     */
    public static final int DATA_COUNT = 4;

    // Client-side constructor
    public GrinderMenu(int containerId, Inventory playerInv) {
        this(containerId, playerInv, new SimpleContainer(GrinderControllerBlockEntity.TOTAL_SLOTS), new SimpleContainerData(DATA_COUNT));
    }

    // Server-side constructor
    public GrinderMenu(int containerId, Inventory playerInv, Container container) {
        this(containerId, playerInv, container, new SimpleContainerData(DATA_COUNT));
    }

    // Full constructor
    public GrinderMenu(int containerId, Inventory playerInv, Container container, ContainerData data) {
        super(MileNixMod.GRINDER_MENU.get(), containerId);
        this.container = container;
        this.data = data;

        // The output grid and the player grids start at x 8, while capsule and upgrade slots start
        // at x 9.
        int invStartX = 8;

        // === Capsule slots (rows 0-2) — only MobCapsuleItems or items with block entity data ===
        for (int i = 0; i < GrinderControllerBlockEntity.CAPSULE_SLOTS; i++) {
            // Nine per row: i = 10 gives row 1, column 1, placed at (27, 37).
            int row = i / 9;
            int col = i % 9;
            // A copy is needed because the loop variable changes and cannot be captured by the
            // anonymous slot.
            int slotIndex = i;
            addSlot(new Slot(container, i, 9 + col * 18, 19 + row * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // The unlocked-count check runs first, so a locked slot refuses even a valid
                    // capsule; isActive also hides it. Any stack carrying block entity data is
                    // accepted alongside capsules.
                    if (slotIndex >= getActiveCapsuleSlots()) return false;
                    return stack.getItem() instanceof MobCapsuleItem || stack.has(DataComponents.BLOCK_ENTITY_DATA);
                }

                @Override
                public boolean isActive() {
                    return slotIndex < getActiveCapsuleSlots();
                }
            });
        }

        // === Upgrade slots (row 3) ===
        // Speed cards: slot 0
        addSlot(new Slot(container, 27, 9, 77) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Container index 27 takes speed cards only.
                return stack.getItem() instanceof UpgradeCardItem card && card.getUpgradeType() == UpgradeCardItem.Type.SPEED;
            }

            @Override
            public int getMaxStackSize() {
                // Caps this slot at eight cards.
                return 8;
            }
        });

        // Mob Count cards: slot 1
        addSlot(new Slot(container, 28, 27, 77) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Container index 28 takes mob count cards only.
                return stack.getItem() instanceof UpgradeCardItem card && card.getUpgradeType() == UpgradeCardItem.Type.MOB_COUNT;
            }

            @Override
            public int getMaxStackSize() {
                return 8;
            }
        });

        // Slot Expansion cards: slot 2
        addSlot(new Slot(container, 29, 45, 77) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Container index 29 takes slot expansion cards only.
                return stack.getItem() instanceof UpgradeCardItem card && card.getUpgradeType() == UpgradeCardItem.Type.SLOT;
            }

            @Override
            public int getMaxStackSize() {
                return 8;
            }
        });

        // === Output slots (3×9, read-only) ===
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Container index runs row by row from OUTPUT_START: row 1, column 2 is
                // OUTPUT_START + 11, drawn at (44, 116).
                addSlot(new Slot(container, GrinderControllerBlockEntity.OUTPUT_START + row * 9 + col, invStartX + col * 18, 98 + row * 18) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return false; // output slots are read-only for players
                    }
                });
            }
        }

        // === Player inventory (3×9) ===
        int invY = 172;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are the main rows; the hotbar (0 to 8) is added
                // after them, so in the menu the main rows come first and the hotbar last.
                addSlot(new Slot(playerInv, col + row * 9 + 9, invStartX + col * 18, invY + row * 18));
            }
        }

        // === Hotbar ===
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, invStartX + col * 18, invY + 58));
        }

        // Registers the four values for syncing; the getters below read them back.
        addDataSlots(data);
    }

    // Getters for screen
    public int getStoredXp() { return data.get(DATA_XP); }
    public int getXpCapacity() { return data.get(DATA_XP_CAPACITY); }
    public int getActiveCapsuleSlots() { return data.get(DATA_CAPSULE_SLOTS); }
    public int getRedstoneMode() { return data.get(DATA_REDSTONE_MODE); }

    // Button clicks: 0 = collect XP, 1 = cycle redstone mode, 2 = mend gear, 100+ = collect XP amount
    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // Buttons act only when the container is the grinder block entity; over a plain
        // SimpleContainer the click is refused.
        if (container instanceof GrinderControllerBlockEntity be) {
            if (buttonId == 0) {
                be.collectXp(player);
            } else if (buttonId == 1) {
                be.cycleRedstoneMode();
            } else if (buttonId == 2) {
                be.mendGear(player);
            } else if (buttonId >= 100) {
                // An id of 100 + n asks for n points, so id 150 collects 50. Ids 3 to 99 do
                // nothing but still report success.
                be.collectXpAmount(player, buttonId - 100);
            }
            return true;
        }
        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            // The copy of the original stack is returned, while returning EMPTY signals that
            // nothing could move.
            result = stack.copy();

            if (index < GrinderControllerBlockEntity.TOTAL_SLOTS) {
                // From block entity to player inventory
                if (!this.moveItemStackTo(stack, GrinderControllerBlockEntity.TOTAL_SLOTS, GrinderControllerBlockEntity.TOTAL_SLOTS + 36, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // From player inventory to container
                if (stack.getItem() instanceof MobCapsuleItem || stack.has(DataComponents.BLOCK_ENTITY_DATA)) {
                    // moveItemStackTo honours mayPlace, so locked capsule slots are skipped.
                    if (!this.moveItemStackTo(stack, 0, GrinderControllerBlockEntity.CAPSULE_SLOTS, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (stack.getItem() instanceof UpgradeCardItem card) {
                    // These are menu indices, and they land on the upgrade slots only while
                    // exactly 27 capsule slots come before them.
                    int targetSlot = switch (card.getUpgradeType()) {
                        case SPEED -> 27;
                        case MOB_COUNT -> 28;
                        case SLOT -> 29;
                    };
                    if (!this.moveItemStackTo(stack, targetSlot, targetSlot + 1, false)) {
                        return ItemStack.EMPTY;
                    }
                } else {
                    // Any other item stays in the player's inventory.
                    return ItemStack.EMPTY;
                }
            }

            // A fully moved stack leaves the slot explicitly empty; a partial move keeps the
            // remainder and marks the slot changed.
            if (stack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        // Whether the player can still use the menu is left to the container.
        return this.container.stillValid(player);
    }

    public Container getContainer() {
        return container;
    }
}
