package net.neoforged.neoforge.client.fluid;

import net.minecraft.client.color.block.BlockTintSource;

/** Stand-in for NeoForge's FluidTintSource: a tint source for fluids. */
public interface FluidTintSource extends BlockTintSource {
}
