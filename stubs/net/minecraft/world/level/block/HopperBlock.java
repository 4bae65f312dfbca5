package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's HopperBlock: a block with a five-slot container. */
public class HopperBlock extends Block implements EntityBlock {
    /**
     * No ticker here, so it never moves items by itself.
     */
    public HopperBlock(Properties properties) { super(properties); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new HopperBlockEntity(pos, state); }
}
