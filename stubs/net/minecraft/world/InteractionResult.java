package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult. */
public interface InteractionResult {
    InteractionResult SUCCESS = new InteractionResult() {};
    InteractionResult PASS = new InteractionResult() {};
    InteractionResult FAIL = new InteractionResult() {};
}
