package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Minecraft's CompoundTag: named values kept in memory. */
public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void putString(String key, String value) { tags.put(key, value); }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putLong(String key, long value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, value); }
    public void put(String key, Object value) { tags.put(key, value); }
    public Object get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }

    public Optional<String> getString(String key) { return get(key, String.class); }
    public Optional<Integer> getInt(String key) { return get(key, Integer.class); }
    public Optional<Long> getLong(String key) { return get(key, Long.class); }
    public Optional<Boolean> getBoolean(String key) { return get(key, Boolean.class); }
    public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }
    public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }
    public long getLongOr(String key, long fallback) { return getLong(key).orElse(fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return getBoolean(key).orElse(fallback); }

    /**
     * Only an exact type match is returned here: a value put as a long reads as empty through
     * getInt, whereas Minecraft converts any numeric tag.
     */
    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = tags.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied; other objects stored through put stay shared, unlike
        // Minecraft's copy, which copies every tag.
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && tags.equals(t.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
