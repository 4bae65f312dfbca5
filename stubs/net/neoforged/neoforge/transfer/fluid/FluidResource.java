/** Stand-in for NeoForge's FluidResource: a fluid compared by identity (no components here). */
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.transfer.resource.Resource;

public final class FluidResource implements Resource {
    public static final FluidResource EMPTY = new FluidResource(Fluids.EMPTY);
    private final Fluid fluid;

    private FluidResource(Fluid fluid) { this.fluid = fluid; }

    public static FluidResource of(Fluid fluid) { return fluid == Fluids.EMPTY ? EMPTY : new FluidResource(fluid); }

    public Fluid getFluid() { return fluid; }

    @Override public boolean isEmpty() { return fluid == Fluids.EMPTY; }

    @Override public boolean equals(Object o) { return o == this || o instanceof FluidResource other && other.fluid == fluid; }

    @Override public int hashCode() { return fluid.hashCode(); }
}
