/** Stand-in for Baubley's Heart Canisters' DropHandler, written only from how BHCCompat calls it: one apple as the heart drop. */
package com.traverse.bhc.common.util;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class DropHandler {
    public static List<ItemStack> getEntityDrops(LivingEntity entity) {
        List<ItemStack> drops = new ArrayList<>();
        drops.add(new ItemStack(Items.APPLE, 1));
        return drops;
    }
}
