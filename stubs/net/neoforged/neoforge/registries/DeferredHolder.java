package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Stand-in for NeoForge's DeferredHolder: looks its value up in the registry once it is registered. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final Identifier id;

    DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, Identifier id) { this.registryKey = registryKey; this.id = id; }

    public Identifier getId() { return id; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the value up on every call, unlike NeoForge, which binds and keeps a holder.
        R value = BuiltInRegistries.byKey(registryKey).getValue(id);
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return (T) value;
    }
}
