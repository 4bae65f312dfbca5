package com.milenix.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Holds one captured mob as the "MobId" string in its custom data, written by CaptureHandler.
 */
public class MobCapsuleItem extends Item {

    public MobCapsuleItem(Properties properties) {
        super(properties);
    }

    // Empty string when the capsule holds no mob.
    public static String getMobId(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getStringOr("MobId", "");
    }

    public static boolean hasMob(ItemStack stack) {
        return !getMobId(stack).isEmpty();
    }
}
