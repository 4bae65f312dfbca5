package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's LocalPlayer: the client-side copy of the player. */
public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid) { super(level, uuid); }
}
