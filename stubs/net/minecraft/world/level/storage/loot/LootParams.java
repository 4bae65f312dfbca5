package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's LootParams: the context values a loot roll sees. */
public class LootParams {
    private final Map<ContextKey<?>, Object> params;

    private LootParams(Map<ContextKey<?>, Object> params) { this.params = params; }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getOptionalParameter(ContextKey<T> key) { return (T) params.get(key); }

    public static class Builder {
        private final Map<ContextKey<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {}

        public <T> Builder withParameter(ContextKey<T> key, T value) { params.put(key, value); return this; }

        /**
         * Only missing required keys throw, and the level is ignored; Minecraft also rejects
         * parameters the set does not allow.
         */
        public LootParams create(ContextKeySet set) {
            for (ContextKey<?> key : set.required()) {
                if (!params.containsKey(key)) throw new IllegalArgumentException("Missing required parameter " + key.name());
            }
            return new LootParams(params);
        }
    }
}
