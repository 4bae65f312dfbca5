package net.minecraft.world;

/** Stand-in for Minecraft's DifficultyInstance: only the special multiplier is used. */
public record DifficultyInstance(float getSpecialMultiplier) {}
