package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FlowingFluid;

/** Stand-in for Minecraft's LiquidBlock. */
public class LiquidBlock extends Block {
    /**
     * The fluid is ignored here.
     */
    public LiquidBlock(FlowingFluid fluid, Properties properties) { super(properties); }
}
