package net.minecraft.world.item;

import com.mojang.serialization.Codec;

/** Stand-in for Minecraft's ItemStackWithSlot. */
public record ItemStackWithSlot(int slot, ItemStack stack) {
    public static final Codec<ItemStackWithSlot> CODEC = new Codec<>() {};

    public boolean isValidInContainer(int size) { return slot >= 0 && slot < size; }
}
