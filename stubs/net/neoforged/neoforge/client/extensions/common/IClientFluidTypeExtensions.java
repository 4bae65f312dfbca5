package net.neoforged.neoforge.client.extensions.common;

/** Stand-in for NeoForge's IClientFluidTypeExtensions: client behaviour of a fluid type, all defaults. */
public interface IClientFluidTypeExtensions {
}
