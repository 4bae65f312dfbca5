package com.mojang.blaze3d.vertex;

import org.joml.Quaternionfc;

/** Stand-in for Blaze3D's PoseStack: accepts the transform calls, nothing is rendered here. */
public class PoseStack {
    public void pushPose() {}
    public void popPose() {}
    public void translate(double x, double y, double z) {}
    public void scale(float x, float y, float z) {}
    public void mulPose(Quaternionfc rotation) {}
}
