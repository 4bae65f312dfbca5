package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for Minecraft's MenuProvider. */
public interface MenuProvider {
    Component getDisplayName();
    AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);
}
