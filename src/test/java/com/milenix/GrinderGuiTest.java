/*
 * Drives the grinder's client side through GUI tests. A menu is opened by using the controller,
 * then the server menu is synced to the client copy, and the screen is rendered into a
 * GuiGraphicsExtractor whose texts and blits are inspected. Button presses go through the screen's
 * children by index. Separate tests cover slot rules with shift-click, the block-entity renderer
 * and the client fluid registrations. Each test builds a formed cube and creates a client for its
 * player.
 */
package com.milenix;

import static com.milenix.GrinderWorld.capsule;
import static com.milenix.MileNixMod.*;
import static net.neoforged.fml.ModLoader.fired;
import static org.junit.jupiter.api.Assertions.*;

import com.milenix.block.GrinderControllerBlock;
import com.milenix.block.entity.GrinderControllerBlockEntity;
import com.milenix.gui.*;
import com.milenix.item.MobCapsuleItem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.Context;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import org.junit.jupiter.api.Test;

class GrinderGuiTest {
    final GrinderWorld w = new GrinderWorld();
    final GrinderControllerBlockEntity be = w.build();
    /**
     * The client must exist before open(), because opening the menu fills `mc.screen`.
     */
    final Minecraft mc = Minecraft.create(w.player);

    /**
     * Uses the controller as the player would and returns the resulting client screen.
     */
    GrinderScreen open() {
        w.level.getBlockState(w.controllerPos).useWithoutItem(w.level, w.player,
                new BlockHitResult(Vec3.atCenterOf(w.controllerPos), Direction.NORTH, w.controllerPos, false));
        return (GrinderScreen) mc.screen;
    }

    /**
     * Syncing the server menu and ticking the screen before rendering makes the drawn values
     * current; x and y are the mouse position used for tooltips.
     */
    GuiGraphicsExtractor draw(int x, int y) {
        w.player.containerMenu.broadcastChanges();
        mc.screen.tick();
        var g = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        mc.screen.extractRenderStateWithTooltipAndSubtitles(g, x, y, 0);
        return g;
    }

    /**
     * Presses the button found at child index i, so the indices follow the screen's current child
     * order.
     */
    void press(int i) {
        ((Button) mc.screen.children().get(i)).onPress();
    }

    @Test
    void opensSyncedScreenWithWorkingButtons() {
        be.setItem(0, capsule("minecraft:zombie"));
        // The client menu is a separate object from the server menu, and only the server one wraps
        // the block entity.
        GrinderMenu c = open().getMenu();
        GrinderMenu m = (GrinderMenu) w.player.containerMenu;
        assertSame(be, m.getContainer());
        assertNotSame(m, c);
        assertEquals("minecraft:zombie", MobCapsuleItem.getMobId(c.getSlot(0).getItem()));
        // With no slot cards, three capsule slots are active and the XP capacity is 30970.
        assertEquals(List.of(3, 30970, 0), List.of(c.getActiveCapsuleSlots(), c.getXpCapacity(), c.getStoredXp()));
        // Button 0 toggles extra children: after this press there are three; after the second
        // press a slider sits at index 3 and a button at index 4.
        press(0);
        assertEquals(3, mc.screen.children().size());
        be.setStoredXp(500);
        m.broadcastChanges();
        assertEquals(500, c.getStoredXp());
        // Button 2 cycles the redstone mode to ordinal 1 on the server, and the client copy
        // follows.
        press(2);
        assertEquals(1, be.getRedstoneMode().ordinal());
        assertEquals(1, c.getRedstoneMode());
        var sword = new ItemStack(Items.IRON_SWORD);
        sword.setDamageValue(10);
        sword.enchant(w.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.MENDING), 1);
        w.player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        // Button 1 repairs the held mending sword's 10 damage for 5 XP, taking 500 down to 495.
        press(1);
        assertEquals(0, sword.getDamageValue());
        assertEquals(495, c.getStoredXp());
        press(0);
        ((AbstractSliderButton) mc.screen.children().get(3)).setValue(0.5);
        // A slider at 0.5 with 495 stored gives the player 247 and keeps 248, so the odd XP stays
        // in the grinder.
        press(4);
        assertEquals(247, w.player.totalExperience);
        assertEquals(248, be.getStoredXp());
        assertEquals(3, mc.screen.children().size());
    }

    @Test
    void drawsLabelsIconsAndTooltips() {
        open();
        var g = draw(0, 0);
        assertTrue(g.texts().containsAll(List.of("Mob Grinder", "Inventory", "Loot Output")));
        // Blits are compared in draw order, with the regex reducing each texture path to its bare
        // file name.
        assertEquals(List.of("speed_upgrad_slot", "mob_count_slot", "slot_upgrade_slot", "collect_xp", "mend", "redstone_always_on"),
                g.blits().stream().map(i -> i.getPath().replaceAll(".*/|\\.png", "")).toList());
        // A speed card in slot 27 hides that slot's empty-slot icon, and two mode cycles switch
        // the redstone icon and tooltip shown at mouse 300,90.
        be.setItem(27, new ItemStack(SPEED_UPGRADE.get()));
        be.cycleRedstoneMode();
        be.cycleRedstoneMode();
        g = draw(300, 90);
        var b = g.blits().toString();
        assertTrue(!b.contains("speed_upgrad") && b.contains("redstone_signal_to_stop"));
        assertTrue(g.texts().contains("Redstone: Requires No Signal"));
        // Each XP value is the total at exactly that level by the standard level formula: 394
        // gives 17 and 1628 gives 32.
        for (int[] xl : new int[][] {{394, 17}, {1628, 32}}) {
            be.setStoredXp(xl[0]);
            assertTrue(draw(320, 50).texts().contains(xl[0] + " / 30970 XP (" + xl[1] + " / 100 Levels)"));
        }
    }

    @Test
    void slotRulesAndShiftClick() {
        // The menu is built directly, so no screen is involved in these slot checks.
        var m = (GrinderMenu) be.createMenu(1, w.player.getInventory(), w.player);
        var zombie = capsule("minecraft:zombie");
        var spawner = new ItemStack(Items.APPLE);
        // An item with block-entity data is accepted in a capsule slot even though it is not a
        // capsule.
        spawner.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(null, new CompoundTag()));
        // Slot 3 is beyond the three active capsule slots, so it is inactive and refuses a
        // capsule.
        assertFalse(m.getSlot(3).mayPlace(zombie) || m.getSlot(3).isActive());
        assertTrue(m.getSlot(2).mayPlace(zombie) && m.getSlot(2).mayPlace(spawner) && m.getSlot(2).isActive());
        assertFalse(m.getSlot(2).mayPlace(new ItemStack(Items.APPLE)) || m.getSlot(30).mayPlace(new ItemStack(Items.APPLE)));
        var cards = List.of(SPEED_UPGRADE, MOB_COUNT_UPGRADE, SLOT_UPGRADE);
        for (int i = 0; i < 3; i++) {
            // Each card slot holds at most 8, and slots 27, 28 and 29 accept only speed, mob-count
            // and slot cards respectively.
            assertEquals(8, m.getSlot(27 + i).getMaxStackSize());
            for (int j = 0; j < 3; j++) assertEquals(i == j, m.getSlot(27 + i).mayPlace(new ItemStack(cards.get(j).get())));
        }
        var inv = w.player.getInventory();
        inv.setItem(9, zombie);
        inv.setItem(10, new ItemStack(MOB_COUNT_UPGRADE.get(), 5));
        inv.setItem(11, new ItemStack(Items.APPLE));
        be.setItem(30, new ItemStack(Items.ROTTEN_FLESH, 5));
        // Menu slots 57 to 59 are player inventory 9 to 11. The capsule goes to slot 0 and the
        // cards to slot 28, the apple stays put, and output slot 30 ends up in inventory slot 8.
        for (int i : new int[] {57, 58, 59, 30}) m.quickMoveStack(w.player, i);
        assertEquals("minecraft:zombie", MobCapsuleItem.getMobId(be.getItem(0)));
        assertEquals(5, be.getItem(28).getCount());
        assertTrue(inv.getItem(9).isEmpty() && inv.getItem(10).isEmpty() && be.getItem(30).isEmpty() && !inv.getItem(11).isEmpty());
        assertEquals("5 minecraft:rotten_flesh", inv.getItem(8).toString());
    }

    @Test
    void clientRegistrationsRun() {
        // `fired` returns the registration event that ran during loading, from which the grinder's
        // renderer is built.
        BlockEntityRenderer r = fired(RegisterRenderers.class).blockEntityRenderer(GRINDER_BE.get()).create(new Context());
        int[] n = {0};
        for (boolean active : new boolean[] {false, true}) {
            w.level.setBlock(w.controllerPos, be.getBlockState().setValue(GrinderControllerBlock.ACTIVE, active), 3);
            var s = r.createRenderState();
            r.extractRenderState(be, s, 0, null, null);
            // A nether-portal submit counts 1 and any other counts 9, so a total of 1 means the
            // inactive state submits nothing and the active state submits exactly one portal
            // block.
            r.submit(s, new PoseStack(), (p, st, l, o, c) -> n[0] += st.is(Blocks.NETHER_PORTAL) ? 1 : 9, null);
        }
        assertEquals(1, n[0]);
        var models = fired(RegisterFluidModelsEvent.class).models();
        assertNotNull(models.get(XP_FLUID_SOURCE.get()));
        // Source and flowing XP fluid share one model.
        assertSame(models.get(XP_FLUID_SOURCE.get()), models.get(XP_FLUID_FLOWING.get()));
        assertNotNull(fired(RegisterClientExtensionsEvent.class).fluidTypeExtensions().get(XP_FLUID_TYPE.get()));
    }
}
