/*
 * Keeps no input handling, focus or narration from the game's Screen, and one list holds every
 * widget where the game keeps renderables and listeners apart.
 */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Screen: a title, a size and widgets, drawn background, widgets, then tooltip. */
public abstract class Screen {
    protected final Component title;
    private final List<AbstractWidget> children = new ArrayList<>();
    protected final Minecraft minecraft;
    protected final Font font;
    private boolean initialized;
    public int width;
    public int height;

    protected Screen(Component title) { this.minecraft = Minecraft.getInstance(); this.font = minecraft.font; this.title = title; }

    public final void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        extractBackground(graphics, mouseX, mouseY, a);
        extractRenderState(graphics, mouseX, mouseY, a);
        graphics.extractDeferredElements(mouseX, mouseY, a);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        for (AbstractWidget widget : List.copyOf(children)) widget.extractRenderState(graphics, mouseX, mouseY, a);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { children.add(widget); return widget; }

    protected void removeWidget(AbstractWidget widget) { children.remove(widget); }

    public List<AbstractWidget> children() { return children; }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        if (initialized) children.clear();
        init();
        initialized = true;
    }

    protected void init() {}

    public void tick() {}
}
