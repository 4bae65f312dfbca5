package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's ContextKey. */
public record ContextKey<T>(Identifier name) {
    public static <T> ContextKey<T> vanilla(String name) { return new ContextKey<>(Identifier.withDefaultNamespace(name)); }
}
