package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

/** Stand-in for Minecraft's TagValueInput: reads from a CompoundTag. */
public class TagValueInput implements ValueInput {
    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) { this.tag = tag; }

    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) { return new TagValueInput(tag); }

    @Override public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
    @Override public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
    @Override public long getLongOr(String key, long fallback) { return tag.getLongOr(key, fallback); }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }

    /**
     * The codec is ignored and the stored list comes back as it is, whereas Minecraft decodes each
     * element with the codec.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> Iterable<T> listOrEmpty(String key, Codec<T> codec) { return tag.get(key) instanceof List<?> list ? (List<T>) list : List.of(); }
}
