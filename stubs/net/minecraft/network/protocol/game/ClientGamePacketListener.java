package net.minecraft.network.protocol.game;

/** Stand-in for Minecraft's ClientGamePacketListener. */
public interface ClientGamePacketListener {}
