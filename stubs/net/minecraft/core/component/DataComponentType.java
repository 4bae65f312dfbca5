package net.minecraft.core.component;

/** Stand-in for Minecraft's DataComponentType: a named component slot. */
public record DataComponentType<T>(String name) {}
