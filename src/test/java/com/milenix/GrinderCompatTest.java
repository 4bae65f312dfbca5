package com.milenix;

import static com.milenix.MileNixConfig.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

class GrinderCompatTest {
    /** The output after one zombie kill for the online owner. Seed 25 makes the two 8.5% gear rolls capture
     *  the invader's sword and helmet (the stand-in's RandomSource is a java.util.Random). */
    static List<Item> grind() {
        var w = new GrinderWorld("apotheosis", "bhc");
        var be = w.build();
        be.setItem(0, GrinderWorld.capsule("minecraft:zombie"));
        w.level.random.setSeed(25);
        w.tick(5000);
        assertEquals(5, be.getStoredXp());
        return IntStream.range(30, 57).mapToObj(i -> be.getItem(i).getItem()).toList();
    }

    @Test
    void grinderKillsRunThroughBothCompatMods() {
        var gear = List.of(DIAMOND_SWORD, DIAMOND_HELMET); // the mod's own gear has no diamond helmet
        var out = grind();
        assertTrue(out.contains(APPLE) && out.containsAll(gear));
        ENABLE_HEART_CANISTERS.set(false);
        out = grind();
        assertTrue(!out.contains(APPLE) && out.containsAll(gear));
        ENABLE_HEART_CANISTERS.set(true);
        ENABLE_APOTHEOSIS.set(false);
        out = grind();
        assertTrue(out.contains(APPLE) && !out.contains(DIAMOND_HELMET));
        ENABLE_APOTHEOSIS.set(true);
    }
}
