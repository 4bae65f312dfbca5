package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Enchantments keys. */
public final class Enchantments {
    public static final ResourceKey<Enchantment> MENDING = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("mending"));
}
