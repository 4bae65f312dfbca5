package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft's ValueOutput. */
public interface ValueOutput {
    void putString(String key, String value);
    void putInt(String key, int value);
    void putLong(String key, long value);
    void putBoolean(String key, boolean value);
    <T> TypedOutputList<T> list(String key, Codec<T> codec);
    void discard(String key);

    interface TypedOutputList<T> {
        void add(T value);
        boolean isEmpty();
    }
}
