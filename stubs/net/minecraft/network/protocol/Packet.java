package net.minecraft.network.protocol;

/** Stand-in for Minecraft's Packet (nothing is sent here). */
public interface Packet<T> {}
