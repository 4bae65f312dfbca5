package net.minecraft.network;

/** Stand-in for Minecraft's RegistryFriendlyByteBuf (no bytes travel here). */
public class RegistryFriendlyByteBuf {}
