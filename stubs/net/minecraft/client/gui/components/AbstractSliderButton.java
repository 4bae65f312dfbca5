package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's AbstractSliderButton: a 0..1 value with a handle; setValue stands for dragging. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double initialValue) {
        super(x, y, width, height, message);
        this.value = initialValue;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        extractBox(graphics);
        // The handle is a flat 8 px grey fill over the plain box, where the game draws slider
        // sprites.
        int hx = getX() + (int) (value * (width - 8));
        graphics.fill(hx, getY(), hx + 8, getY() + height, 0xFFC6C6C6);
        extractMessage(graphics);
    }

    public void setValue(double newValue) {
        double oldValue = this.value;
        this.value = Math.clamp(newValue, 0.0, 1.0);
        if (oldValue != this.value) applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
