/*
 * Draws a small, spinning nether portal block model in the middle of a grinder controller whenever
 * the block's ACTIVE state property is false. For each frame, extractRenderState copies the base
 * render data and the ACTIVE flag into a RenderState, and submit reads only that state. It
 * resolves the portal model into one reused BlockModelRenderState and queues it through the
 * collector. The spin angle comes from the wall clock rather than the partial tick.
 */
package com.milenix.client;

import com.milenix.block.GrinderControllerBlock;
import com.milenix.block.entity.GrinderControllerBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GrinderControllerRenderer implements BlockEntityRenderer<GrinderControllerBlockEntity, GrinderControllerRenderer.RenderState> {

    private static final BlockDisplayContext DISPLAY_CONTEXT = BlockDisplayContext.create();

    private final BlockModelResolver blockModelResolver;
    /**
     * One model state serves every submit call on this renderer; update overwrites it before each
     * use, so nothing carries over from one controller to the next.
     */
    private final BlockModelRenderState blockModelRenderState = new BlockModelRenderState();

    public GrinderControllerRenderer(BlockEntityRendererProvider.Context context) {
        this.blockModelResolver = Minecraft.getInstance().getBlockModelResolver();
    }

    public static class RenderState extends BlockEntityRenderState {
        public boolean active = false;
    }

    @Override
    public RenderState createRenderState() {
        return new RenderState();
    }

    @Override
    public void extractRenderState(GrinderControllerBlockEntity be, RenderState state, float partialTick, Vec3 cameraPos, ModelFeatureRenderer.CrumblingOverlay crumbling) {
        BlockEntityRenderState.extractBase(be, state, crumbling);
        // The flag follows the block state property, so the model shows or hides as soon as that
        // property changes.
        state.active = be.getBlockState().getValue(GrinderControllerBlock.ACTIVE);
    }

    @Override
    public void submit(RenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        if (state.active) {
            return;
        }

        BlockState portalState = Blocks.NETHER_PORTAL.defaultBlockState();
        // The portal model is resolved on each submit, before any pose changes.
        blockModelResolver.update(blockModelRenderState, portalState, DISPLAY_CONTEXT);

        poseStack.pushPose();
        // Moving to the centre, rotating, scaling, then moving back by half a block makes the spin
        // and shrink pivot on the block centre, so the unit cube ends up spanning 0.35 to 0.65 on
        // each axis before rotation.
        poseStack.translate(0.5, 0.5, 0.5);

        // Rotate on two axes
        float rotation = (System.currentTimeMillis() / 30L) % 360;
        // One degree per 30 ms gives a full turn about Y every 10.8 seconds; at 45000 ms the angle
        // is 1500 % 360 = 60 degrees about Y and 42 degrees about X, and the slower X rate keeps
        // the two tumbles out of step.
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
        poseStack.mulPose(Axis.XP.rotationDegrees(rotation * 0.7f));

        // Scale down
        float size = 0.3f;
        poseStack.scale(size, size, size);

        poseStack.translate(-0.5, -0.5, -0.5);

        blockModelRenderState.submit(poseStack, collector, state.lightCoords, 0, 0);
        // Popping restores the stack so these transforms do not leak into whatever is drawn next.
        poseStack.popPose();
    }
}
