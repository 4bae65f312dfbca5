/*
 * Checks the mod after one load: that registration filled the block, block entity, menu, fluid and
 * creative tab registries, linked the XP fluid parts, attached item and fluid capabilities to both
 * grinder blocks and tracked the common config. It also checks that config values start at their
 * defaults, and that construction and the Easy Creatures check follow the current mod list. The
 * tests share the loaded state, so the mod-list test restores the list before it returns.
 */
package com.milenix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.NoSuchElementException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class MileNixModLoadTest {
    static { ModLoader.load(MileNixMod.class); }

    @Test
    void registersEverythingOnTheModBus() {
        for (String id : List.of("grinder_frame", "grinder_controller", "liquid_xp")) assertTrue(BuiltInRegistries.BLOCK.containsKey(MileNixMod.id(id)), id);
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(MileNixMod.id("grinder_controller")));
        assertTrue(BuiltInRegistries.MENU.containsKey(MileNixMod.id("grinder")));
        assertTrue(NeoForgeRegistries.FLUID_TYPES.containsKey(MileNixMod.id("liquid_xp")));
        assertTrue(BuiltInRegistries.FLUID.containsKey(MileNixMod.id("liquid_xp_flowing")));
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(MileNixMod.id("tab"));
        assertEquals("Easy Mob Grinder", tab.getDisplayName().getString());
        assertSame(MileNixMod.GRINDER_CONTROLLER_ITEM.get(), tab.getIconItem().getItem());
        List<String> ids = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        // The tab's items are compared as an ordered list of registry paths, so adding an item or
        // changing its order means editing this list.
        assertEquals(List.of("grinder_frame", "grinder_controller", "mob_capsule", "speed_upgrade", "mob_count_upgrade", "slot_upgrade", "liquid_xp_bucket"), ids);
        // source, flowing, bucket and block share one set of links
        var source = MileNixMod.XP_FLUID_SOURCE.get();
        assertSame(MileNixMod.XP_FLUID_FLOWING.get(), source.getFlowing());
        assertSame(source, MileNixMod.XP_FLUID_FLOWING.get().getSource());
        assertSame(MileNixMod.XP_BUCKET.get(), MileNixMod.XP_FLUID_FLOWING.get().getBucket());
        assertSame(MileNixMod.XP_FLUID_BLOCK.get(), source.getBlock());
        assertSame(source, MileNixMod.XP_BUCKET.get().content);
        assertSame(MileNixMod.XP_FLUID_TYPE.get(), source.getFluidType());
        for (var block : List.of(MileNixMod.GRINDER_FRAME.get(), MileNixMod.GRINDER_CONTROLLER.get())) {
            assertTrue(Capabilities.Item.BLOCK.hasProvider(block));
            assertTrue(Capabilities.Fluid.BLOCK.hasProvider(block));
        }
        assertTrue(ConfigTracker.INSTANCE.configSets().get(ModConfig.Type.COMMON).contains(new ModConfig(ModConfig.Type.COMMON, MileNixConfig.SPEC, MileNixMod.MOD_ID)));
    }

    @Test
    void configDefaults() {
        assertEquals(List.of(), MileNixConfig.BLACKLISTED_MOBS.get());
        assertFalse(MileNixConfig.ALLOW_ENDER_DRAGON.get());
        // The values are read in this order: the speed, mob count and slot card limits, then the
        // base cooldown ticks and the reduction per card.
        assertEquals(List.of(8, 8, 8, 4800, 500), List.of(MileNixConfig.MAX_SPEED_CARDS.get(), MileNixConfig.MAX_MOB_COUNT_CARDS.get(),
                MileNixConfig.MAX_SLOT_CARDS.get(), MileNixConfig.BASE_COOLDOWN_TICKS.get(), MileNixConfig.COOLDOWN_REDUCTION_PER_CARD.get()));
        assertTrue(MileNixConfig.ENABLE_APOTHEOSIS.get() && MileNixConfig.ENABLE_HEART_CANISTERS.get());
    }

    @Test
    void modListDecidesConstructionAndEasyCreatures() {
        var own = ModList.get().getModContainerById(MileNixMod.MOD_ID).orElseThrow();
        try {
            // setMods replaces the global mod list, and the finally block puts back only this
            // mod's container, so the other tests still find it.
            ModList.get().setMods(List.of());
            // With this mod absent from the list, constructing it must fail with
            // NoSuchElementException.
            assertThrows(NoSuchElementException.class, () -> new MileNixMod(BusBuilder.builder().build()));
            assertFalse(MileNixMod.isEasyCreaturesLoaded());
            // A container whose id is easy_creatures is all isEasyCreaturesLoaded needs in order
            // to report true.
            ModList.get().setMods(List.of(own, new ModContainer("easy_creatures")));
            assertTrue(MileNixMod.isEasyCreaturesLoaded());
        } finally {
            ModList.get().setMods(List.of(own));
        }
    }
}
