package net.minecraft.client.renderer.block.model;

/** Stand-in for Minecraft's BlockDisplayContext: an opaque display context. */
public final class BlockDisplayContext {
    private BlockDisplayContext() {}

    public static BlockDisplayContext create() { return new BlockDisplayContext(); }
}
