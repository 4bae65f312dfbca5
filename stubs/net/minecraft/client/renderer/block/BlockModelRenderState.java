package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's BlockModelRenderState: the block state whose model is submitted. */
public class BlockModelRenderState {
    BlockState blockState;

    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, int outlineColor) {
        if (blockState != null) submitNodeCollector.submitBlockModel(poseStack, blockState, lightCoords, overlayCoords, outlineColor);
    }
}
