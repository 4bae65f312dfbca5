package com.mojang.blaze3d.pipeline;

/** Stand-in for Blaze3D's RenderPipeline: an opaque token naming how a GUI element is drawn. */
public final class RenderPipeline {
}
