package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** Stand-in for Minecraft's RenderPipelines: the pipeline the mod blits with. */
public class RenderPipelines { public static final RenderPipeline GUI_TEXTURED = new RenderPipeline(); }
