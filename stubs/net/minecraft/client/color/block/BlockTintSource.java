package net.minecraft.client.color.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's BlockTintSource: a block's tint colour. */
public interface BlockTintSource { int color(BlockState state); }
