package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

/** Stand-in for Minecraft's BucketItem. */
public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) { super(properties); this.content = content; }
}
