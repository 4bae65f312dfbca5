package net.neoforged.fml.config;

/** Stand-in for FML's IConfigSpec. */
public interface IConfigSpec {}
