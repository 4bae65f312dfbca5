package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's BlockModelResolver: points a render state at a block state's model. */
public class BlockModelResolver {
    public void update(BlockModelRenderState renderState, BlockState blockState, BlockDisplayContext displayContext) {
        renderState.blockState = blockState;
    }
}
