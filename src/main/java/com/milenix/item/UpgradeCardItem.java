package com.milenix.item;

import net.minecraft.world.item.Item;

/**
 * An upgrade card for the grinder controller; its type decides which upgrade slot takes it.
 */
public class UpgradeCardItem extends Item {

    public enum Type {
        SPEED,
        MOB_COUNT,
        SLOT
    }

    private final Type type;

    public UpgradeCardItem(Properties properties, Type type) {
        super(properties);
        this.type = type;
    }

    public Type getUpgradeType() {
        return type;
    }
}
