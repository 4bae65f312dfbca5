package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's client: one instance the host creates with create(ServerPlayer); screens open in a 480x270 GUI. */
public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static Minecraft instance;
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private final BlockModelResolver blockModelResolver = new BlockModelResolver();

    private Minecraft() {}

    // Stand-in: the client of one player on the host's server; button clicks go to that server player's menu.
    public static Minecraft create(ServerPlayer serverPlayer) {
        Minecraft minecraft = new Minecraft();
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer(minecraft.level, serverPlayer.getUUID());
        minecraft.gameMode = new MultiPlayerGameMode(serverPlayer);
        instance = minecraft;
        return minecraft;
    }

    public static Minecraft getInstance() { return instance; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(GUI_WIDTH, GUI_HEIGHT);
    }

    public BlockModelResolver getBlockModelResolver() { return blockModelResolver; }
}
