package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Holder: a registry entry known by its key. */
public interface Holder<T> {
    boolean is(ResourceKey<T> key);

    record Reference<T>(ResourceKey<T> key) implements Holder<T> {
        @Override public boolean is(ResourceKey<T> other) { return key.equals(other); }
    }
}
