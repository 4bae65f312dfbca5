package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** Stand-in for Minecraft's Inventory: 36 slots, 0-8 the hotbar, kept as a SimpleContainer. */
public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }
}
