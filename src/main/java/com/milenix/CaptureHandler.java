/*
 * Fills an empty mob capsule when a player uses it on a mob on the server. The mob's registry id
 * is stored in the capsule's custom data, the mob is removed from the world, a sound plays at its
 * position, and the interaction is cancelled. Blacklisted mobs, and the Ender Dragon unless
 * allowed in the config, are refused.
 */
package com.milenix;

import com.milenix.item.MobCapsuleItem;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class CaptureHandler {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Runs only on the server so the capsule is filled and the mob removed once.
        if (event.getLevel().isClientSide()) return;

        if (!(event.getTarget() instanceof Mob mob)) return;

        ItemStack held = event.getItemStack();
        if (!(held.getItem() instanceof MobCapsuleItem)) return;
        // A filled capsule is left alone so its stored id is not overwritten.
        if (MobCapsuleItem.hasMob(held)) return;

        // Gives the namespace:path form, such as "minecraft:zombie", the same form the blacklist
        // entries use.
        String mobId = EntityType.getKey(mob.getType()).toString();

        List<? extends String> blacklist = MileNixConfig.BLACKLISTED_MOBS.get();
        if (blacklist.contains(mobId)) return;

        if (mobId.equals("minecraft:ender_dragon") && !MileNixConfig.ALLOW_ENDER_DRAGON.get()) return;

        // Store mob and remove entity
        CompoundTag tag = new CompoundTag();
        tag.putString("MobId", mobId);
        // Replaces any custom data the capsule already had.
        held.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        mob.discard();

        // Play sound
        event.getLevel().playSound(null, mob.getX(), mob.getY(), mob.getZ(),
            SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS,
            0.5f, 0.8f);

        // Cancelling stops the click from reaching other interaction handling.
        event.setCanceled(true);
    }
}
