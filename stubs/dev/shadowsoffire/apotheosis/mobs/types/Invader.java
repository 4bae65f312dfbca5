/** Stand-in for Apotheosis's Invader, written only from how ApotheosisCompat calls it: equips a diamond sword and helmet. */
package dev.shadowsoffire.apotheosis.mobs.types;

import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.tiers.GenContext;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Invader {
    public void initBoss(Mob mob, GenContext ctx, LootRarity rarity) {
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD, 1));
        mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET, 1));
    }
}
