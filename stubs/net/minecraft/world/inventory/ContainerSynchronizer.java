package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ContainerSynchronizer: receives the slot contents and data values the server sends. */
public interface ContainerSynchronizer { void sendInitialData(List<ItemStack> items, int[] data); }
