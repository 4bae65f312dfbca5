package net.neoforged.fml.config;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for FML's ConfigTracker: the configs mods registered, by type. */
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final Map<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    /**
     * The config is only recorded; no file is named, created or loaded.
     */
    public ModConfig registerConfig(ModConfig.Type type, IConfigSpec spec, String modId) {
        ModConfig config = new ModConfig(type, spec, modId);
        configSets.computeIfAbsent(type, t -> new LinkedHashSet<>()).add(config);
        return config;
    }

    public Map<ModConfig.Type, Set<ModConfig>> configSets() { return configSets; }
}
