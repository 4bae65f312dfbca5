package net.minecraft.world.item.enchantment;

/** Stand-in for Minecraft's Enchantment (known by its key only). */
public final class Enchantment {}
