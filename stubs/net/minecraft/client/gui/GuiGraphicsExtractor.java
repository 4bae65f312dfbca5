/*
 * Draws fills, texture blits and text with Java AWT onto an ARGB BufferedImage, placed through a
 * JOML pose stack, where the game sends GUI elements to its GPU renderer. It also records each
 * drawn string and blitted texture for texts() and blits(), and writePng saves the image. Textures
 * load from classpath assets and are cached across instances.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Stand-in for Minecraft's GuiGraphicsExtractor: draws fills, blits and text onto an image. */
public class GuiGraphicsExtractor {
    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> texts = new ArrayList<>();
    private final List<Identifier> blits = new ArrayList<>();
    private Runnable deferredTooltip;

    static { System.setProperty("java.awt.headless", "true"); }

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.g = image.createGraphics();
        this.g.setComposite(AlphaComposite.SrcOver);
    }

    public Matrix3x2fStack pose() { return pose; }

    private Vector2f at(int x, int y) { return pose.transformPosition(x, y, new Vector2f()); }

    public void fill(int x0, int y0, int x1, int y1, int col) {
        Vector2f a = at(x0, y0), b = at(x1, y1);
        int left = Math.round(Math.min(a.x, b.x)), top = Math.round(Math.min(a.y, b.y));
        g.setColor(new Color(col, true));
        g.fillRect(left, top, Math.round(Math.max(a.x, b.x)) - left, Math.round(Math.max(a.y, b.y)) - top);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage src = texture(texture);
        Vector2f p = at(x, y);
        int px = Math.round(p.x), py = Math.round(p.y);
        int sw = src.getWidth(), sh = src.getHeight();
        g.drawImage(src, px, py, px + width, py + height,
                Math.round(u / textureWidth * sw), Math.round(v / textureHeight * sh),
                Math.round((u + width) / textureWidth * sw), Math.round((v + height) / textureHeight * sh), null);
        blits.add(texture);
    }

    private static synchronized BufferedImage texture(Identifier id) {
        BufferedImage cached = TEXTURES.get(id);
        if (cached != null) return cached;
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        try (InputStream in = GuiGraphicsExtractor.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing texture " + id + " (" + path + ")");
            BufferedImage img = ImageIO.read(in);
            if (img == null) throw new IllegalStateException("Not a PNG: " + path);
            TEXTURES.put(id, img);
            return img;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read texture " + path, e);
        }
    }

    public void text(Font font, Component str, int x, int y, int color, boolean dropShadow) {
        text(font, str.getString(), x, y, color, dropShadow);
    }

    public void text(Font font, String str, int x, int y, int color, boolean dropShadow) {
        // As in the game, text whose colour has zero alpha is not drawn at all.
        if (str == null || str.isEmpty() || (color >>> 24) == 0) return;
        texts.add(str);
        Vector2f p = at(x, y);
        if (dropShadow) {
            int shadow = (color & 0xFF000000) | ((color >> 2) & 0x3F3F3F);
            drawString(str, Math.round(p.x) + 1, Math.round(p.y) + 1, shadow);
        }
        drawString(str, Math.round(p.x), Math.round(p.y), color);
    }

    private void drawString(String str, int x, int y, int color) {
        try {
            // Characters use the AWT monospaced font placed 6 px apart, not the game's own glyph
            // font.
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
            g.setColor(new Color(color, true));
            for (int i = 0; i < str.length(); i++) g.drawString(String.valueOf(str.charAt(i)), x + i * Font.CHAR_WIDTH, y + 7);
        } catch (RuntimeException | Error e) {
            // No usable system font: the text is still recorded in texts().
        }
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        this.deferredTooltip = () -> {
            int tx = x + 12, ty = y - 12, w = font.width(text);
            fill(tx - 3, ty - 3, tx + w + 3, ty + font.lineHeight + 2, 0xF0100010);
            text(font, text, tx, ty, 0xFFFFFFFF, true);
        };
    }

    public void extractDeferredElements(int mouseX, int mouseY, float a) {
        Runnable tooltip = deferredTooltip;
        deferredTooltip = null;
        if (tooltip != null) tooltip.run();
    }

    public List<String> texts() { return texts; }

    public List<Identifier> blits() { return blits; }

    public void writePng(Path path) throws IOException { ImageIO.write(image, "png", path.toFile()); }
}
