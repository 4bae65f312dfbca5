package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft's ValueInput. */
public interface ValueInput {
    String getStringOr(String key, String fallback);
    int getIntOr(String key, int fallback);
    long getLongOr(String key, long fallback);
    boolean getBooleanOr(String key, boolean fallback);
    <T> Iterable<T> listOrEmpty(String key, Codec<T> codec);
}
