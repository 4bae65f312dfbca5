package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for Minecraft's ServerPlayer: opens menus and syncs them to the stand-in client, as the game's packets do. */
public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID uuid) { super(level, uuid); }

    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        // Unlike the game, any menu already open is not closed first, and the client screen is
        // built here directly instead of through a packet.
        containerMenu = menu;
        Minecraft client = Minecraft.getInstance();
        if (client != null && client.player != null && client.player.getUUID().equals(getUUID())) {
            MenuScreens.create(menu.getType(), client, menu.containerId, provider.getDisplayName());
            AbstractContainerMenu clientMenu = client.player.containerMenu;
            menu.setSynchronizer((items, data) -> {
                if (clientMenu.containerId != menu.containerId) return;
                clientMenu.initializeContents(0, items, net.minecraft.world.item.ItemStack.EMPTY);
                for (int i = 0; i < data.length; i++) clientMenu.setData(i, data[i]);
            });
        }
        menu.broadcastChanges();
        return OptionalInt.of(menu.containerId);
    }
}
