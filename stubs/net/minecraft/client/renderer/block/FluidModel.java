package net.minecraft.client.renderer.block;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.resources.model.sprite.Material;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's FluidModel: only its unbaked form, as mods register it. */
public final class FluidModel {
    private FluidModel() {}

    public record Unbaked(Material stillMaterial, Material flowingMaterial, @Nullable Material overlayMaterial, @Nullable BlockTintSource tintSource) {}
}
