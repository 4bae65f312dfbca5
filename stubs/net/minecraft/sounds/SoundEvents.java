package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's SoundEvents. */
public final class SoundEvents {
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent(Identifier.withDefaultNamespace("entity.enderman.teleport"));
}
