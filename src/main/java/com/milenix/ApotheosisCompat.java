/*
 * Resolves a few Apotheosis classes and members by reflection once, then uses them to turn a given
 * mob into an invader with rolled gear for a player. Every applyAffixGear call first calls init,
 * which does its work only on the first call and sets available only if every lookup succeeds. For
 * each mob, a generation context is built from the player and shared by the registry's random
 * invader pick, the rarity roll and the final initBoss call. A missing member at init, or a null
 * or exception at use, stops the process quietly.
 */
package com.milenix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compatibility bridge for Apotheosis mod.
 * Makes Apotheosis affix gear loot drop from grinder-kills.
 */
public class ApotheosisCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("MileNix");

    /**
     * initialized flips before any lookup, so a failed lookup is never retried and available stays
     * false for the rest of the run.
     */
    private static boolean initialized = false;
    private static boolean available = false;

    // Cached reflection objects
    private static Method genContextForPlayer;
    private static Field invaderRegistryInstance;
    private static Method getRandomInvader;
    private static Method initBoss;
    private static Method randomRarity;

    public static boolean isLoaded() {
        return ModList.get().isLoaded("apotheosis");
    }

    private static void init() {
        if (initialized) return;
        initialized = true;

        if (!isLoaded()) return;

        try {
            // GenContext.forPlayer(RandomSource?, Player) or forPlayer(Player)
            Class<?> genContextClass = Class.forName("dev.shadowsoffire.apotheosis.tiers.GenContext");

            // Try the 2-arg version first, fall back to 1-arg
            try {
                // The two-argument overload is preferred; applyAffixGear later checks
                // getParameterCount to call whichever form was cached.
                genContextForPlayer = genContextClass.getMethod("forPlayer", RandomSource.class, Player.class);
            } catch (NoSuchMethodException e) {
                genContextForPlayer = genContextClass.getMethod("forPlayer", Player.class);
            }

            // InvaderRegistry.INSTANCE.getRandomItem(GenContext)
            Class<?> invaderRegistryClass = Class.forName("dev.shadowsoffire.apotheosis.mobs.registries.InvaderRegistry");
            invaderRegistryInstance = invaderRegistryClass.getField("INSTANCE");
            getRandomInvader = invaderRegistryClass.getMethod("getRandomItem", genContextClass);

            // LootRarity.random(GenContext)
            Class<?> lootRarityClass = Class.forName("dev.shadowsoffire.apotheosis.loot.LootRarity");
            randomRarity = lootRarityClass.getMethod("random", genContextClass);

            // Invader.initBoss(Mob, GenContext, LootRarity)
            Class<?> invaderClass = Class.forName("dev.shadowsoffire.apotheosis.mobs.types.Invader");
            initBoss = invaderClass.getMethod("initBoss", Mob.class, genContextClass, lootRarityClass);

            // Reached only when all three classes and all five members resolved.
            available = true;
            LOGGER.info("Apotheosis integration enabled - invader affix gear will drop from grinder mobs");
        } catch (Exception e) {
            available = false;
            LOGGER.info("Apotheosis integration unavailable: {}", e.getMessage());
        }
    }

    /**
     * Apply Apotheosis invader affix gear to a mob.
     */
    public static void applyAffixGear(Mob mob, Player player) {
        init();
        // Without a player no context can be built, so nothing is applied.
        if (!available || player == null) return;

        try {
            // Create GenContext for this player
            Object genContext;
            if (genContextForPlayer.getParameterCount() == 2) {
                // A fresh RandomSource is created for each mob rather than reusing one.
                genContext = genContextForPlayer.invoke(null, RandomSource.create(), player);
            } else {
                genContext = genContextForPlayer.invoke(null, player);
            }
            if (genContext == null) return;

            // Get a random Invader definition
            Object registry = invaderRegistryInstance.get(null);
            if (registry == null) return;

            Object invader = getRandomInvader.invoke(registry, genContext);
            if (invader == null) return;

            // Roll a random rarity
            Object rarity = randomRarity.invoke(null, genContext);
            if (rarity == null) return;

            // Apply the invader to the mob
            initBoss.invoke(invader, mob, genContext, rarity);
        } catch (Exception e) {
            // Non-critical - mob just won't have special gear
        }
    }
}
