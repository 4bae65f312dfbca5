package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's DamageSources. */
public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
    public DamageSource generic() { return new DamageSource("generic", null); }
}
