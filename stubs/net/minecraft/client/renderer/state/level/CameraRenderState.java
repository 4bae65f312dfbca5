package net.minecraft.client.renderer.state.level;

/** Stand-in for Minecraft's CameraRenderState: the camera of a frame (unused here). */
public class CameraRenderState {
}
