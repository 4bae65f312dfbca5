/*
 * Draws and drives the client-side window for a grinder container: a flat panel with capsule,
 * upgrade, loot and player slots, a vertical XP gauge, and three icon buttons. Every visual is
 * built from filled rectangles and small textures placed at offsets from the centered panel.
 * Stored XP, capacity, redstone mode and the active capsule slot count are read from the menu on
 * each frame or tick. Presses reach the server only as container button ids: 1 for redstone, 2 for
 * mend, and 100 plus an XP amount for collecting. The Collect XP button opens a side popup whose
 * slider, confirm and close widgets are created when it opens and removed by closeXpPopup.
 */
package com.milenix.gui;

import com.milenix.MileNixMod;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GrinderScreen extends AbstractContainerScreen<GrinderMenu> {

    // Colors
    private static final int BG_COLOR = 0xFFC6C6C6;
    /**
     * Panel edges use light on the top and left and dark on the bottom and right, which makes the
     * panel look raised.
     */
    private static final int BORDER_DARK = 0xFF373737;
    private static final int BORDER_LIGHT = 0xFFFFFFFF;
    /**
     * Slot edges reverse the panel scheme, dark on the top and left, so slots look sunken.
     */
    private static final int SLOT_BG = 0xFF8B8B8B;
    private static final int SLOT_BORDER_DARK = 0xFF373737;
    private static final int SLOT_BORDER_LIGHT = 0xFFFFFFFF;
    private static final int XP_BAR_BG = 0xFF2D2D2D;
    private static final int XP_BAR_FILL = 0xFF00CC00;

    /**
     * Ghost textures drawn over upgrade slots 27, 28 and 29 only while those slots hold no item.
     */
    private static final Identifier SLOT_SPEED_ICON = MileNixMod.id("textures/gui/speed_upgrad_slot.png");
    private static final Identifier SLOT_MOB_COUNT_ICON = MileNixMod.id("textures/gui/mob_count_slot.png");
    private static final Identifier SLOT_UPGRADE_ICON = MileNixMod.id("textures/gui/slot_upgrade_slot.png");

    // Icons
    private static final Identifier ICON_COLLECT_XP = MileNixMod.id("textures/gui/collect_xp.png");
    private static final Identifier ICON_MEND = MileNixMod.id("textures/gui/mend.png");
    private static final Identifier ICON_RS_ALWAYS_ON = MileNixMod.id("textures/gui/redstone_always_on.png");
    private static final Identifier ICON_RS_SIGNAL_TO_RUN = MileNixMod.id("textures/gui/redstone_signal_to_run.png");
    private static final Identifier ICON_RS_SIGNAL_TO_STOP = MileNixMod.id("textures/gui/redstone_signal_to_stop.png");

    /**
     * Kept as fields so later code can reach the buttons after init; containerTick uses
     * redstoneButton to swap its tooltip.
     */
    private Button collectXpButton;
    private Button mendButton;
    private Button redstoneButton;


    // XP popup state
    private boolean xpPopupVisible = false;
    private AbstractSliderButton xpSlider;
    private Button xpConfirmButton;
    private Button xpCloseButton;
    /**
     * Percentage of stored XP to collect, kept between 1 and 100 by the slider; reset to 100 each
     * time the popup opens.
     */
    private int selectedPercent = 100;

    public GrinderScreen(GrinderMenu menu, Inventory playerInv, Component title) {
        // The panel is 196 by 254 pixels, wide enough for the XP gauge at x 174 to 190 beside the
        // 9-slot rows.
        super(menu, playerInv, title, 196, 254);
        // 254 - 94 = 160, which puts the inventory label 12 pixels above the player rows drawn at
        // y + 172.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();

        // Same centering that the base screen uses for leftPos and topPos, so the buttons line up
        // with the background drawn with the same formula.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // Collect XP button (toggles the XP popup)
        collectXpButton = addRenderableWidget(Button.builder(
                Component.empty(),
                btn -> toggleXpPopup())
            .pos(x + 116, y + 76)
            .size(18, 18)
            .tooltip(Tooltip.create(Component.literal("Collect XP")))
            .build());

        // Mend Gear button
        mendButton = addRenderableWidget(Button.builder(
                Component.empty(),
                btn -> {
                    // minecraft and gameMode can be null outside a running client session; the
                    // click is then dropped.
                    if (this.minecraft != null && this.minecraft.gameMode != null) {
                        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 2);
                    }
                })
            .pos(x + 134, y + 76)
            .size(18, 18)
            .tooltip(Tooltip.create(Component.literal("Mend Gear")))
            .build());

        // Redstone button
        redstoneButton = addRenderableWidget(Button.builder(
                Component.empty(),
                btn -> {
                    // Id 1 asks the menu to change the redstone mode; the new mode comes back
                    // through the menu and is shown on the next tick and frame.
                    if (this.minecraft != null && this.minecraft.gameMode != null) {
                        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 1);
                    }
                })
            .pos(x + 152, y + 76)
            .size(18, 18)
            .tooltip(Tooltip.create(getRedstoneTooltip()))
            .build());

    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Update redstone tooltip dynamically
        if (redstoneButton != null) {
            // The tooltip is built again on every tick because init creates it only once, and the
            // mode can change while the screen stays open.
            redstoneButton.setTooltip(Tooltip.create(getRedstoneTooltip()));
        }
    }

    private Component getRedstoneTooltip() {
        // Mode values 0, 1 and 2 have translated texts; any other value shows the literal
        // "Unknown".
        return switch (this.menu.getRedstoneMode()) {
            case 0 -> Component.translatable("tooltip.easy_mob_grinder.redstone.always_on");
            case 1 -> Component.translatable("tooltip.easy_mob_grinder.redstone.requires_signal");
            case 2 -> Component.translatable("tooltip.easy_mob_grinder.redstone.requires_no_signal");
            default -> Component.literal("Unknown");
        };
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        // Drawn at 8, 88, ten pixels above the loot grid, which starts at y + 98.
        graphics.text(this.font, Component.literal("Loot Output"), 8, 88, 0xFF404040, false);
    }


    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The base render runs first, so the icons below are drawn over the blank button faces.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // === Custom icons for buttons ===
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // Each 16 by 16 icon sits one pixel in from its 18 by 18 button, which centers it.
        graphics.blit(RenderPipelines.GUI_TEXTURED, ICON_COLLECT_XP, x + 117, y + 77, 0.0F, 0.0F, 16, 16, 16, 16);
        graphics.blit(RenderPipelines.GUI_TEXTURED, ICON_MEND, x + 135, y + 77, 0.0F, 0.0F, 16, 16, 16, 16);

        // Redstone mode icon based on current state
        Identifier rsIcon = switch (this.menu.getRedstoneMode()) {
            case 1 -> ICON_RS_SIGNAL_TO_RUN;
            case 2 -> ICON_RS_SIGNAL_TO_STOP;
            default -> ICON_RS_ALWAYS_ON;
        };
        graphics.blit(RenderPipelines.GUI_TEXTURED, rsIcon, x + 153, y + 77, 0.0F, 0.0F, 16, 16, 16, 16);

        // XP bar tooltip on hover
        int xpBarX = this.leftPos + 174;
        int xpBarY = this.topPos + 18;
        int xpBarW = 16;
        int xpBarH = 134;
        if (mouseX >= xpBarX && mouseX < xpBarX + xpBarW && mouseY >= xpBarY && mouseY < xpBarY + xpBarH) {
            int stored = this.menu.getStoredXp();
            int max = this.menu.getXpCapacity();
            int storedLevels = levelsFromXp(stored);
            int maxLevels = levelsFromXp(max);
            // Example: 500 stored of 1628 gives "500 / 1628 XP (22 / 32 Levels)", using
            // levelsFromXp on both values.
            String text = stored + " / " + max + " XP (" + storedLevels + " / " + maxLevels + " Levels)";
            int tx = mouseX + 10;
            int ty = mouseY - 4;
            int textWidth = this.font.width(text);
            // Draw tooltip background
            graphics.fill(tx - 3, ty - 3, tx + textWidth + 3, ty + 3 + 9, 0xEE222222);
            graphics.text(this.font, text, tx, ty, XP_BAR_FILL, false);
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);

        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // Main panel
        drawPanel(graphics, x, y, this.imageWidth, this.imageHeight);

        // Capsule slots (count reported by the menu)
        int capsuleSlots = this.menu.getActiveCapsuleSlots();
        // Capsule slots fill rows of nine: index 10 gives row 1 and column 1, at x + 26 and y +
        // 36. Three rows fit above the upgrade row at y + 76.
        for (int i = 0; i < capsuleSlots; i++) {
            int row = i / 9;
            int col = i % 9;
            drawSlot(graphics, x + 8 + col * 18, y + 18 + row * 18);
        }

        // Upgrade slots
        for (int i = 0; i < 3; i++) {
            drawSlot(graphics, x + 8 + i * 18, y + 76);
        }

        // Ghost icons for empty upgrade slots
        if (!this.menu.getSlot(27).hasItem()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, SLOT_SPEED_ICON, x + 9, y + 77, 0.0F, 0.0F, 16, 16, 16, 16);
        }
        if (!this.menu.getSlot(28).hasItem()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, SLOT_MOB_COUNT_ICON, x + 27, y + 77, 0.0F, 0.0F, 16, 16, 16, 16);
        }
        if (!this.menu.getSlot(29).hasItem()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, SLOT_UPGRADE_ICON, x + 45, y + 77, 0.0F, 0.0F, 16, 16, 16, 16);
        }

        // Loot output slots
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlot(graphics, x + 8 + col * 18, y + 98 + row * 18);
            }
        }
        // Player inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlot(graphics, x + 8 + col * 18, y + 172 + row * 18);
            }
        }
        // Hotbar
        for (int col = 0; col < 9; col++) {
            drawSlot(graphics, x + 8 + col * 18, y + 230);
        }

        // XP bar
        int xpBarX = x + 174;
        int xpBarY = y + 18;
        int xpBarH = 134;
        drawXpBar(graphics, xpBarX, xpBarY, 16, xpBarH);

        // XP popup (when active)
        if (this.xpPopupVisible) {
            // The popup sits 4 pixels right of the panel; toggleXpPopup places its widgets with
            // the same offset, through leftPos.
            int px = x + this.imageWidth + 4;
            int py = y;
            // Popup background
            graphics.fill(px, py, px + 122, py + 56, 0xFF1A1A2E);
            graphics.fill(px + 1, py + 1, px + 121, py + 55, 0xFF2D2D44);
            // Title
            graphics.text(this.font, "Collect XP", px + 4, py + 4, 0xFFFFFFFF, false);
        }
    }

    private void drawPanel(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        // The background fill comes first so the one-pixel borders drawn after it stay visible.
        graphics.fill(x, y, x + w, y + h, BG_COLOR);
        graphics.fill(x, y, x + w, y + 1, BORDER_LIGHT);
        graphics.fill(x, y, x + 1, y + h, BORDER_LIGHT);
        graphics.fill(x, y + h - 1, x + w, y + h, BORDER_DARK);
        graphics.fill(x + w - 1, y, x + w, y + h, BORDER_DARK);
    }

    private void drawSlot(GuiGraphicsExtractor graphics, int x, int y) {
        graphics.fill(x, y, x + 18, y + 1, SLOT_BORDER_DARK);
        graphics.fill(x, y, x + 1, y + 18, SLOT_BORDER_DARK);
        graphics.fill(x, y + 17, x + 18, y + 18, SLOT_BORDER_LIGHT);
        graphics.fill(x + 17, y, x + 18, y + 18, SLOT_BORDER_LIGHT);
        // The 16 by 16 inner fill stops one pixel inside each edge, so it does not cover the
        // borders.
        graphics.fill(x + 1, y + 1, x + 17, y + 17, SLOT_BG);
    }

    private void drawXpBar(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        graphics.fill(x, y, x + w, y + h, XP_BAR_BG);
        graphics.fill(x, y, x + w, y + 1, SLOT_BORDER_DARK);
        graphics.fill(x, y, x + 1, y + h, SLOT_BORDER_DARK);
        graphics.fill(x, y + h - 1, x + w, y + h, SLOT_BORDER_LIGHT);
        graphics.fill(x + w - 1, y, x + w, y + h, SLOT_BORDER_LIGHT);

        int storedXp = this.menu.getStoredXp();
        int maxXp = this.menu.getXpCapacity();
        // Skips the fill when capacity is zero, which would divide by zero, and when nothing is
        // stored.
        if (maxXp > 0 && storedXp > 0) {
            // The fill grows upward inside the border. Example: 300 of 1000 with h 134 gives 0.3 *
            // 132 = 39.6, truncated to 39 pixels.
            int fillH = (int)((float) storedXp / maxXp * (h - 2));
            graphics.fill(x + 1, y + h - 1 - fillH, x + w - 1, y + h - 1, XP_BAR_FILL);
        }
    }

    private void toggleXpPopup() {
        // Flipped first, so the else branch handles a click on the button while the popup is
        // already open.
        this.xpPopupVisible = !this.xpPopupVisible;
        if (this.xpPopupVisible) {
            int storedXp = this.menu.getStoredXp();
            // With nothing stored the flag is restored to false and no widgets are made, so the
            // click does nothing.
            if (storedXp <= 0) {
                this.xpPopupVisible = false;
                return;
            }
            this.selectedPercent = 100;
            int px = this.leftPos + this.imageWidth + 4;
            int py = this.topPos;

            // Slider (percentage-based)
            this.xpSlider = new AbstractSliderButton(px + 4, py + 14, 110, 20, getSliderLabel(), 1.0D) {
                @Override
                protected void updateMessage() {
                    // Floored at 1 so the slider's left end still means 1 percent. Example: value
                    // 0.374 rounds to 37.
                    GrinderScreen.this.selectedPercent = Math.max(1, (int) Math.round(this.value * 100));
                    this.setMessage(GrinderScreen.this.getSliderLabel());
                }

                @Override
                protected void applyValue() {
                    // nothing extra
                }
            };
            this.addRenderableWidget(this.xpSlider);


            // Confirm button
            this.xpConfirmButton = addRenderableWidget(Button.builder(
                    Component.literal("Collect"),
                    btn -> {
                        if (this.minecraft != null && this.minecraft.gameMode != null) {
                            // Uses the stored XP at the time of the click and truncates. Example:
                            // 37 percent of 300 is 111, sent as button id 211.
                            int xpToCollect = (int)((selectedPercent / 100.0) * this.menu.getStoredXp());
                            // Small amounts can truncate to zero, for example 1 percent of 50; no
                            // request is sent in that case, but the popup still closes.
                            if (xpToCollect > 0) {
                                this.minecraft.gameMode.handleInventoryButtonClick(
                                    this.menu.containerId, 100 + xpToCollect);
                            }
                        }
                        closeXpPopup();
                    })
                .pos(px + 4, py + 38)
                .size(48, 14)
                .build());

            // Close button
            this.xpCloseButton = addRenderableWidget(Button.builder(
                    Component.literal("X"), btn -> closeXpPopup())
                .pos(px + 104, py + 2)
                .size(14, 14)
                .build());
        } else {
            closeXpPopup();
        }
    }

    private Component getSliderLabel() {
        // The same truncated amount that the confirm button would send, so the label matches what
        // is requested.
        int xpToCollect = (int)((selectedPercent / 100.0) * this.menu.getStoredXp());
        float levelsGained = getLevelsFromXpAmount(xpToCollect);
        String levelStr;
        if (levelsGained >= 1.0f) {
            levelStr = String.format("%.1f", levelsGained);
            // Whole values drop the ".0": 2.0 shows as "2", while 2.46 shows as "2.5".
            if (levelStr.endsWith(".0")) levelStr = levelStr.substring(0, levelStr.length() - 2);
        } else if (levelsGained >= 0.1f) {
            levelStr = String.format("%.1f", levelsGained);
        } else if (xpToCollect > 0) {
            // Any amount above zero that is below a tenth of a level shows "<0.1" rather than
            // rounding to "0.0".
            levelStr = "<0.1";
        } else {
            levelStr = "0";
        }
        return Component.literal(selectedPercent + "% (" + levelStr + " Lvl)");
    }

    private float getLevelsFromXpAmount(int xp) {
        if (xp <= 0 || this.minecraft == null || this.minecraft.player == null) return 0.0f;
        // Counts from the start of the player's current level, ignoring progress already made
        // inside it.
        int currentLevel = this.minecraft.player.experienceLevel;
        int currentTotalXp = xpForLevels(currentLevel);
        int afterTotalXp = currentTotalXp + xp;
        int afterLevel = levelsFromXp(afterTotalXp);
        int xpAtAfterLevel = xpForLevels(afterLevel);
        int xpForNextLevel = xpForLevels(afterLevel + 1) - xpAtAfterLevel;
        // Example: level 0 plus 10 XP reaches level 1 (7 XP), and the next level needs 16 - 7 = 9
        // more, giving 1 + 3/9, about 1.33.
        float fraction = xpForNextLevel > 0 ? (float)(afterTotalXp - xpAtAfterLevel) / xpForNextLevel : 0.0f;
        return (afterLevel - currentLevel) + fraction;
    }

    private static int xpForLevels(int levels) {
        // Total XP needed to reach a level, in three quadratic pieces: 16 gives 352, 17 gives 402,
        // 31 gives 1507 and 32 gives 1628.
        if (levels <= 16) {
            return levels * levels + 6 * levels;
        } else if (levels <= 31) {
            return (int)(2.5 * levels * levels - 40.5 * levels + 360);
        } else {
            return (int)(4.5 * levels * levels - 162.5 * levels + 2220);
        }
    }

    private void closeXpPopup() {
        this.xpPopupVisible = false;
        // Each widget is checked for null, so this is harmless when the popup never opened. The
        // fields are cleared so the next open builds fresh widgets.
        if (this.xpSlider != null) {
            this.removeWidget(this.xpSlider);
            this.xpSlider = null;
        }
        if (this.xpConfirmButton != null) {
            this.removeWidget(this.xpConfirmButton);
            this.xpConfirmButton = null;
        }
        if (this.xpCloseButton != null) {
            this.removeWidget(this.xpCloseButton);
            this.xpCloseButton = null;
        }
    }

    /**
     * Inverts the three pieces of xpForLevels. The bounds 352 and 1507 are the totals at
     * levels 16 and 31. The result is truncated to the last level reached.
     */
    private static int levelsFromXp(int xp) {
        if (xp <= 0) return 0;
        if (xp <= 352) {
            // Example: 10 XP gives sqrt(19) - 3, about 1.36, truncated to level 1.
            return (int) (Math.sqrt(xp + 9) - 3);
        }
        if (xp <= 1507) {
            // Example: 402 XP gives (40.5 + sqrt(2060.25)) / 5, about 17.18, so level 17.
            return (int) ((40.5 + Math.sqrt(10 * xp - 1959.75)) / 5.0);
        }
        // Example: 1628 XP gives (162.5 + 125.5) / 9 = 32 exactly.
        return (int) ((162.5 + Math.sqrt(18 * xp - 13553.75)) / 9.0);
    }
}
