/*
 * Draws no slot highlights, carried item or item tooltips and handles no slot clicks, all of which
 * the game's container screen does.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's AbstractContainerScreen: widgets, then labels and slot items offset by leftPos/topPos. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final int imageWidth;
    protected final int imageHeight;
    protected int titleLabelX;
    protected int titleLabelY;
    protected int inventoryLabelX;
    protected int inventoryLabelY;
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = (this.height - this.imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        super.extractRenderState(graphics, mouseX, mouseY, a);
        graphics.pose().pushMatrix();
        graphics.pose().translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        extractSlots(graphics);
        graphics.pose().popMatrix();
    }

    protected void extractSlots(GuiGraphicsExtractor graphics) {
        for (Slot slot : menu.slots) {
            ItemStack stack = slot.getItem();
            if (!slot.isActive() || stack.isEmpty()) continue;
            // No item models here: an item is a square coloured after its item.
            graphics.fill(slot.x + 2, slot.y + 2, slot.x + 14, slot.y + 14, 0xFF000000 | stack.getItem().hashCode());
            if (stack.getCount() > 1) {
                String count = String.valueOf(stack.getCount());
                graphics.text(font, count, slot.x + 17 - font.width(count), slot.y + 9, 0xFFFFFFFF, true);
            }
        }
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
    }

    /**
     * Calls containerTick on every tick; the game's version first checks that the player is alive
     * and otherwise closes the container.
     */
    @Override public final void tick() { super.tick(); containerTick(); }

    protected void containerTick() {}

    @Override public T getMenu() { return menu; }
}
