/*
 * Exercises the grinder's world-side jobs. These cover capture by event, cube forming and
 * breaking, grinding with loot and XP, mob kinds, upgrade math, card removal, redstone modes,
 * pushing into hoppers, XP buttons and saving with reloading. Each test starts from a formed cube
 * owned by the online player. Config values are static, so reset() restores them after every test.
 * Small helpers build mobs, count output stacks, fill outputs and reload a controller into a new
 * world.
 */
package com.milenix;

import static com.milenix.GrinderWorld.capsule;
import static com.milenix.MileNixConfig.*;
import static com.milenix.MileNixMod.*;
import static com.milenix.block.entity.GrinderControllerBlockEntity.RedstoneMode.*;
import static com.milenix.item.MobCapsuleItem.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.core.component.DataComponents.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.milenix.block.*;
import com.milenix.block.entity.GrinderControllerBlockEntity;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.TagValueInput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract;
import org.junit.jupiter.api.*;

class GrinderWorldJobsTest {
    static final String Z = "minecraft:zombie";
    final GrinderWorld w = new GrinderWorld();
    final Level l = w.level;
    final Player p = w.player;
    final BlockPos lo = w.center.offset(-1, -1, -1), hi = w.center.offset(1, 1, 1);
    GrinderControllerBlockEntity g = w.build();

    /**
     * Config values outlive a test, so the ones the tests change go back to their defaults here.
     */
    @AfterEach void reset() {
        BLACKLISTED_MOBS.set(List.of()); ALLOW_ENDER_DRAGON.set(false); BASE_COOLDOWN_TICKS.set(4800);
        MAX_SPEED_CARDS.set(8); MAX_MOB_COUNT_CARDS.set(8); MAX_SLOT_CARDS.set(8);
    }

    /**
     * A capture counts as successful when the event comes back cancelled.
     */
    static boolean use(Player p, Entity e, ItemStack s) {
        p.setItemInHand(InteractionHand.MAIN_HAND, s);
        return NeoForge.EVENT_BUS.post(new EntityInteract(p, InteractionHand.MAIN_HAND, e)).isCanceled();
    }
    static Mob mob(EntityType<? extends Mob> t, Level l) { Mob m = t.create(l, EntitySpawnReason.NATURAL); l.addFreshEntity(m); return m; }
    static int pos(Level l, BlockPos p) { return l.getBlockState(p).getValue(GrinderFrameBlock.POSITION); }
    boolean on() { return g.getBlockState().getValue(GrinderControllerBlock.ACTIVE); }
    /**
     * One effective cooldown plus n extra ticks.
     */
    void cycle(int n) { w.tick(g.getEffectiveCooldown() + n); }
    void put(int s, Item i, int n) { g.setItem(s, new ItemStack(i, n)); }
    void set(BlockPos at, Block b) { l.setBlock(at, b.defaultBlockState(), 3); }
    /**
     * Totals one item across output slots 30 to 56.
     */
    int count(Item i) { int n = 0; for (int s = 30; s < 57; s++) if (g.getItem(s).getItem() == i) n += g.getItem(s).getCount(); return n; }
    void fill() { for (int s = 30; s < 57; s++) put(s, SLIME_BALL, 64); }
    <T> List<T> drops(Class<T> c) { return l.getAllEntities().stream().filter(c::isInstance).map(c::cast).toList(); }
    /**
     * Each zombie kill yields 2 rotten flesh, plus an apple when it counts as a player kill.
     */
    void flesh() { w.lootTable(Z, List.of(new ItemStack(ROTTEN_FLESH, 2)), List.of(new ItemStack(APPLE))); }
    List<Integer> eff() { return List.of(g.getEffectiveCooldown(), g.getEffectiveVolume(), g.getEffectiveCapsuleSlots()); }
    /**
     * Rebuilds the frames in a new world, copies the block state without using the item, and loads
     * the saved data, so no placement hook runs.
     */
    static GrinderWorld reload(GrinderControllerBlockEntity b) {
        GrinderWorld r = new GrinderWorld();
        r.buildFrames();
        r.level.setBlock(r.controllerPos, b.getBlockState(), 3);
        var a = r.level.registryAccess();
        r.controller().loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, a, b.saveWithoutMetadata(a)));
        return r;
    }

    @Test void capture() {
        var cl = new Level(true);
        var c = new ItemStack(MOB_CAPSULE.get());
        Mob z = mob(EntityType.ZOMBIE, l), d = mob(EntityType.ENDER_DRAGON, l);
        // A capture fails on a client level, on a non-mob, with an already-filled capsule and, by
        // default, on the ender dragon.
        assertFalse(use(new Player(cl, UUID.randomUUID()), mob(EntityType.ZOMBIE, cl), c));
        assertFalse(use(p, new ItemEntity(l, 0, 0, 0, c), c));
        assertFalse(use(p, z, capsule("minecraft:blaze")));
        assertFalse(use(p, d, c));
        BLACKLISTED_MOBS.set(List.of(Z));
        // A blacklisted mob leaves the capsule empty and both mobs in the world.
        assertFalse(use(p, z, c) || hasMob(c) || z.isRemoved() || d.isRemoved());
        ALLOW_ENDER_DRAGON.set(true);
        assertTrue(use(p, d, c));
        // Only the successful dragon capture plays the teleport sound and removes its mob.
        assertEquals(List.of(SoundEvents.ENDERMAN_TELEPORT), l.playedSounds);
        assertEquals(List.of(z), l.getAllEntities());
        BLACKLISTED_MOBS.set(List.of());
        // A fresh capsule is needed because `c` now holds the dragon.
        assertTrue(use(p, z, c = new ItemStack(MOB_CAPSULE.get())));
        assertEquals(Z, getMobId(c));
    }

    @Test void forms() {
        assertTrue(g.isMultiblockFormed());
        int i = 0;
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) {
            var at = w.center.offset(x, y, z);
            // Frames are numbered in x, y, z order. The centre never advances i because of
            // short-circuiting, and i 13 falls on the controller, so frames carry 1 to 12 and 14
            // to 26.
            if ((x | y | z) == 0 || ++i == 13) continue;
            assertEquals(i, pos(l, at));
            assertEquals(NORTH, l.getBlockState(at).getValue(GrinderFrameBlock.FACING));
        }
    }

    @Test void breakAndReform() {
        // A second cube sits three blocks west, with its controller two blocks west of the centre,
        // close enough to react to the first cube's frames.
        BlockPos b = w.center.relative(WEST, 3), bc = b.relative(EAST);
        set(bc, GRINDER_CONTROLLER.get());
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++)
            if (!b.offset(x, y, z).equals(bc)) set(b.offset(x, y, z), GRINDER_FRAME.get());
        var n = (GrinderControllerBlockEntity) l.getBlockEntity(bc);
        // That controller was placed without the item, so it forms on its first tick.
        w.tick(1);
        assertTrue(on() && n.isMultiblockFormed());
        set(lo, Blocks.AIR);
        // Removing a stamped frame breaks the first cube, while the neighbouring cube stays formed
        // and its frames are unaffected.
        assertFalse(g.isMultiblockFormed() || on());
        w.tick(1);
        assertTrue(n.isMultiblockFormed() && l.getBlockState(bc).getValue(GrinderControllerBlock.ACTIVE));
        assertEquals(0, pos(l, hi));
        set(w.controllerPos, Blocks.AIR);
        assertFalse(w.placeController().isMultiblockFormed());
        set(lo, GRINDER_FRAME.get());
        // Restoring the missing frame re-forms the cube and stamps the far corner 26 again.
        assertEquals(26, pos(l, hi));
    }

    @Test void controllerRemoved() {
        flesh(); fill(); g.setItem(0, capsule(Z));
        cycle(2);
        set(w.controllerPos, Blocks.AIR);
        // Breaking the controller drops capsules, the full outputs and the grind's flesh and
        // apple, although every output slot was full.
        assertEquals(List.of(MOB_CAPSULE.get(), SLIME_BALL, ROTTEN_FLESH, APPLE), drops(ItemEntity.class).stream().map(e -> e.getItem().getItem()).distinct().toList());
        assertEquals(0, pos(l, hi));
    }

    @Test void grind() {
        var ps = w.server.getPlayerList().getPlayers();
        // The owner is swapped out for another online player, and player-kill apples still come.
        ps.set(0, new GrinderWorld().player);
        flesh();
        g.setItem(0, capsule(Z)); put(28, MOB_COUNT_UPGRADE.get(), 1);
        cycle(2);
        assertEquals(2, count(APPLE));
        // One mob-count card gives two kills per cycle: 10 XP and 2 apples.
        assertEquals(10, g.getStoredXp());
        ps.clear();
        cycle(2);
        // With nobody online the second cycle adds flesh (4 plus 4 gives 8 in slot 30) but no more
        // apples.
        assertTrue(ItemStack.matches(new ItemStack(ROTTEN_FLESH, 8), g.getItem(30)));
        assertEquals(2, count(APPLE));
    }

    @Test void mobKinds() {
        ItemStack b = new ItemStack(APPLE), n = b.copy();
        var t = new CompoundTag();
        n.set(BLOCK_ENTITY_DATA, TypedEntityData.of(g.getType(), t));
        t.putString("MobId", "minecraft:blaze");
        b.set(BLOCK_ENTITY_DATA, TypedEntityData.of(g.getType(), t));
        g.setItem(0, capsule("minecraft:wither")); g.setItem(1, b); g.setItem(2, n); g.setItem(3, capsule(Z));
        cycle(2);
        // A wither capsule yields one nether star, and the four capsule slots together give 60 XP.
        assertEquals(1, count(NETHER_STAR));
        assertEquals(60, g.getStoredXp());
        g.setStoredXp(30950);
        cycle(2);
        // Stored XP stops at the 30970 capacity instead of reaching 30950 plus a cycle's gain.
        assertEquals(30970, g.getStoredXp());
    }

    @Test void upgrades() {
        put(27, SPEED_UPGRADE.get(), 3); put(28, MOB_COUNT_UPGRADE.get(), 8); put(29, SLOT_UPGRADE.get(), 8);
        // Three speed cards take 4800 to 3300. Eight mob-count cards give a volume of 9, and eight
        // slot cards give 27 capsule slots.
        assertEquals(List.of(3300, 9, 27), eff());
        MAX_SPEED_CARDS.set(2); MAX_MOB_COUNT_CARDS.set(2); MAX_SLOT_CARDS.set(1);
        // The caps limit counted cards: two speed cards give 3800, two mob-count cards give 3, and
        // one slot card gives 6.
        assertEquals(List.of(3800, 3, 6), eff());
        BASE_COOLDOWN_TICKS.set(1000);
        // With a base of 1000 and two counted speed cards the effective cooldown is 100.
        assertEquals(100, g.getEffectiveCooldown());
    }

    @Test void cardsOut() {
        put(29, SLOT_UPGRADE.get(), 2);
        for (int s = 0; s < 9; s++) g.setItem(s, capsule(Z));
        g.setStoredXp(149840);
        g.removeItem(29, 1);
        // Removing one of two slot cards drops capsule slots from 9 to 6 and spills 120 XP as orbs
        // of 50, 50 and 20.
        assertEquals(149720, g.getStoredXp());
        assertEquals(List.of(50, 50, 20), drops(ExperienceOrb.class).stream().map(ExperienceOrb::getValue).toList());
        // Six entities means the three orbs plus the three capsules from slots 6 to 8.
        assertEquals(6, l.getAllEntities().size());
        // Everything lands at z 8.5, the centre of the block in front of the north-facing
        // controller.
        for (Entity e : l.getAllEntities()) assertEquals(8.5, e.getZ());
        assertTrue(g.getItem(6).isEmpty());
    }

    @Test void redstone() {
        var m = g.createMenu(1, p.getInventory(), p);
        g.setItem(0, capsule(Z));
        w.tick(1);
        // Menu button 1 cycles the redstone mode.
        m.clickMenuButton(p, 1);
        cycle(1);
        // With no signal the grinder stays inactive and its timer holds at 1.
        assertEquals(List.of(REQUIRES_REDSTONE, false, 1L), List.of(g.getRedstoneMode(), on(), g.getTimer()));
        // A signal of 15 on the block in front of the controller lets it grind, giving 5 XP.
        l.setSignal(w.controllerPos.relative(NORTH), 15);
        cycle(0);
        assertEquals(List.of(true, 5), List.of(on(), g.getStoredXp()));
        m.clickMenuButton(p, 1);
        w.tick(1);
        assertEquals(List.of(REQUIRES_NO_REDSTONE, false), List.of(g.getRedstoneMode(), on()));
        m.clickMenuButton(p, 1);
        w.tick(1);
        assertEquals(List.of(ALWAYS_ON, true), List.of(g.getRedstoneMode(), on()));
    }

    @Test void autoPush() {
        BlockPos n = w.center.relative(NORTH, 2), e = w.center.relative(EAST, 2);
        // This hopper sits directly in front of the controller and receives nothing in 16 ticks.
        put(30, APPLE, 5); set(n, Blocks.HOPPER);
        w.tick(16);
        assertTrue(((Container) l.getBlockEntity(n)).isEmpty());
        set(e, Blocks.HOPPER);
        w.tick(15);
        // With a hopper beside the east frame the apples drop to 4 within 15 ticks, then to 3 one
        // tick later.
        assertEquals(4, count(APPLE));
        w.tick(1);
        assertEquals(3, count(APPLE));
    }

    @Test void xpButtons() {
        var m = g.createMenu(1, p.getInventory(), p);
        g.setStoredXp(100);
        m.clickMenuButton(p, 130);
        // Button 130 leaves 70 of the 100 stored XP.
        assertEquals(70, g.getStoredXp());
        m.clickMenuButton(p, 200); g.setStoredXp(50); m.clickMenuButton(p, 0);
        assertEquals(150, p.totalExperience);
        ItemStack a = new ItemStack(LEATHER_HELMET), b = new ItemStack(IRON_CHESTPLATE);
        b.enchant(l.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.MENDING), 1);
        a.setDamageValue(20); b.setDamageValue(21);
        p.setItemSlot(EquipmentSlot.HEAD, a); p.setItemSlot(EquipmentSlot.CHEST, b);
        g.setStoredXp(5); m.clickMenuButton(p, 2);
        // With 5 XP, button 2 repairs only the mending chestplate, by 10 damage; the helmet keeps
        // its 20.
        assertEquals(List.of(20, 11), List.of(a.getDamageValue(), b.getDamageValue()));
    }

    @Test void saveLoad() {
        flesh(); fill(); g.setItem(0, capsule(Z));
        cycle(6);
        // With every output full, the grind leaves no flesh in the outputs and the timer at 0.
        assertEquals(0, g.getTimer() + count(ROTTEN_FLESH));
        g.cycleRedstoneMode(); g.cycleRedstoneMode(); g.setStoredXp(77);
        var r = reload(g);
        var c = r.controller();
        assertTrue(c.isMultiblockFormed());
        r.tick(1);
        // A reloaded cube reports formed at once, but its frames are stamped only after a tick.
        assertEquals(1, pos(r.level, lo));
        assertEquals(p.getUUID(), c.getOwnerUUID());
        for (int s = 0; s < 57; s++) assertTrue(ItemStack.matches(g.getItem(s), c.getItem(s)));
        for (int s = 30; s < 36; s++) c.removeItem(s, 64);
        r.tick(10);
        // Loot that could not fit before saving arrives in freed slot 30 after the reload.
        assertEquals(ROTTEN_FLESH, c.getItem(30).getItem());
        assertEquals(10, reload(c).controller().getTimer());
        var t = new CompoundTag();
        t.putLong("Timer", 10); t.putInt("StoredXp", 77); t.putInt("RedstoneMode", 2); t.putBoolean("MultiblockFormed", true);
        // The client sync tag carries exactly the timer, stored XP, redstone mode and formed flag.
        assertEquals(t, c.getUpdateTag(null));
        assertEquals(t, ((ClientboundBlockEntityDataPacket) c.getUpdatePacket()).getTag());
    }

    @Test void saveLoadOverflow() {
        flesh(); fill(); put(28, MOB_COUNT_UPGRADE.get(), 8); put(29, SLOT_UPGRADE.get(), 3);
        // Eight mob-count and three slot cards give 12 capsule slots at 9 kills each.
        for (int s = 0; s < 12; s++) g.setItem(s, capsule(Z));
        cycle(108);
        var r = reload(g);
        g = r.controller();
        for (int s = 30; s < 57; s++) g.removeItem(s, 64);
        r.tick(10);
        // 108 kills held back through a save come out as 216 flesh and 108 apples once the outputs
        // are cleared.
        assertEquals(List.of(216, 108), List.of(count(ROTTEN_FLESH), count(APPLE)));
    }

    @Test void owner() { assertEquals(p.getUUID(), g.getOwnerUUID()); }
}
