package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's Material: a sprite by id. */
public record Material(Identifier sprite) {}
