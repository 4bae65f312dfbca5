package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** Stand-in for Minecraft's TypedEntityData: a type plus its saved tag. */
public record TypedEntityData<IdType>(IdType type, CompoundTag tag) {
    public static <IdType> TypedEntityData<IdType> of(IdType type, CompoundTag tag) { return new TypedEntityData<>(type, tag.copy()); }
    public CompoundTag getUnsafe() { return tag; }
}
