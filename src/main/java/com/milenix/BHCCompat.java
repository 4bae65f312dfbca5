/*
 * Resolves one drop method from the heart canister mod by reflection and exposes it through
 * getHeartDrops. The first call to getHeartDrops triggers init, which records whether the mod is
 * loaded and the method was found; later calls reuse that result. Callers get the mod's list for
 * the entity, or an empty list when the mod, the method or the entity is missing or the call
 * fails.
 */
package com.milenix;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compatibility bridge for Baubley's Heart Canisters mod.
 * Makes heart drops happen from grinder-killed mobs.
 */
public class BHCCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("MileNix");

    private static boolean initialized = false;
    private static boolean available = false;

    // Cached reflection objects
    private static Method getEntityDrops;

    public static boolean isLoaded() {
        return ModList.get().isLoaded("bhc");
    }

    private static void init() {
        if (initialized) return;
        // Set before the lookup so a failed lookup is not repeated.
        initialized = true;

        if (!isLoaded()) return;

        try {
            // DropHandler.getEntityDrops(LivingEntity) returns the heart drops
            Class<?> dropHandlerClass = Class.forName("com.traverse.bhc.common.util.DropHandler");
            getEntityDrops = dropHandlerClass.getMethod("getEntityDrops", LivingEntity.class);

            available = true;
            LOGGER.info("Baubley Heart Canisters integration enabled - hearts will drop from grinder mobs");
        } catch (Exception e) {
            available = false;
            LOGGER.debug("Baubley Heart Canisters integration unavailable: {}", e.getMessage());
        }
    }

    /**
     * Get heart drops for a mob entity.
     */
    @SuppressWarnings("unchecked")
    public static List<ItemStack> getHeartDrops(LivingEntity entity) {
        init();
        // An empty list rather than null lets callers loop over the result without a check.
        if (!available || entity == null) return Collections.emptyList();

        try {
            // Static method, invoked with a null receiver; the list is cast unchecked and returned
            // as is.
            return (List<ItemStack>) getEntityDrops.invoke(null, entity);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}
