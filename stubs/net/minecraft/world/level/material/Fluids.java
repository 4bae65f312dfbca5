package net.minecraft.world.level.material;

/** Stand-in for Minecraft's Fluids. */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid() {};
}
