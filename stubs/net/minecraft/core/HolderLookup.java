/*
 * Lacks the game's element and tag listings.
 */
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's HolderLookup. */
public interface HolderLookup<T> {
    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    interface RegistryLookup<T> extends HolderLookup<T> {}

    interface Provider { <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry); }
}
