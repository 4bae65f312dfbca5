package net.neoforged.fml.config;

/** Stand-in for FML's ModConfig: a spec registered by a mod for one config type. */
public record ModConfig(Type getType, IConfigSpec getSpec, String getModId) {
    public enum Type { COMMON }
}
