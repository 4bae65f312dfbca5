package net.neoforged.neoforge.client.fluid;

/** Stand-in for NeoForge's FluidTintSources: a constant tint. */
public final class FluidTintSources {
    public static FluidTintSource constant(int color) { return state -> color; }
}
