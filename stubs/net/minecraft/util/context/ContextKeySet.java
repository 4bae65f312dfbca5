package net.minecraft.util.context;

import java.util.Set;

/** Stand-in for Minecraft's ContextKeySet: the keys a loot context must carry. */
public record ContextKeySet(Set<ContextKey<?>> required) {}
