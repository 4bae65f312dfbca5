package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

/** Stand-in for Minecraft's MinecraftServer: its player list and loot tables. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ReloadableServerRegistries.Holder registries = new ReloadableServerRegistries.Holder();

    public PlayerList getPlayerList() { return playerList; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return registries; }
}
