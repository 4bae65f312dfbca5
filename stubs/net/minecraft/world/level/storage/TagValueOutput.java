package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

/** Stand-in for Minecraft's TagValueOutput: writes into a CompoundTag; lists keep their values as they are. */
public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) { return new TagValueOutput(); }

    public CompoundTag buildResult() { return tag; }
    @Override public void putString(String key, String value) { tag.putString(key, value); }
    @Override public void putInt(String key, int value) { tag.putInt(key, value); }
    @Override public void putLong(String key, long value) { tag.putLong(key, value); }
    @Override public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
    @Override public void discard(String key) { tag.remove(key); }

    /**
     * Added values stay as plain objects in a list under the key and the codec is unused, whereas
     * Minecraft encodes each value with the codec into a list tag.
     */
    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        List<T> values = new ArrayList<>();
        tag.put(key, values);
        return new TypedOutputList<>() {
            @Override public void add(T value) { values.add(value); }
            @Override public boolean isEmpty() { return values.isEmpty(); }
        };
    }
}
