package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's SubmitNodeCollector: receives submitted block models (by block state, not baked parts). */
public interface SubmitNodeCollector {
    void submitBlockModel(PoseStack poseStack, BlockState blockState, int lightCoords, int overlayCoords, int outlineColor);
}
