package net.minecraft.client.renderer.feature;

/** Stand-in for Minecraft's ModelFeatureRenderer: holds the crumbling overlay type. */
public class ModelFeatureRenderer {
    public record CrumblingOverlay() {}
}
