package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's DamageSource: its type name and the entity that caused it. */
public record DamageSource(String type, @Nullable Entity getEntity) {}
