/*
 * Drives a mob-grinding multiblock from its controller block. Capsules name mob types, and each
 * time the cooldown runs out the server tick queues one kill per active capsule per volume level.
 * It then drains that queue over the following ticks, rolling each mob's loot table into output
 * slots and adding XP to an internal store. Upgrade cards shorten the cooldown, raise the volume
 * and unlock more capsule slots and XP capacity. The grinder runs only while a 3x3x3 cube of frame
 * blocks stands beside the controller and the redstone mode allows it; frames carry POSITION and
 * FACING states while formed and are reset to POSITION 0 when the cube breaks or the controller is
 * removed. Items with no room go to an overflow buffer that stalls the cooldown until drained, and
 * output is pushed one item at a time into containers beyond the cube faces.
 */
package com.milenix.block.entity;

import com.milenix.ApotheosisCompat;
import com.milenix.BHCCompat;
import com.milenix.MileNixConfig;
import com.milenix.MileNixMod;
import com.milenix.block.GrinderControllerBlock;
import com.milenix.block.GrinderFrameBlock;
import com.milenix.gui.GrinderMenu;
import com.milenix.item.MobCapsuleItem;
import com.milenix.item.UpgradeCardItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Exposes all 57 slots as one container for the menu, while automation through any face only sees
 * and extracts output slots.
 */
public class GrinderControllerBlockEntity extends BlockEntity implements MenuProvider, WorldlyContainer {

    // ── slot layout ──
    public static final int CAPSULE_SLOTS = 27;
    public static final int UPGRADE_SLOTS = 3;
    public static final int OUTPUT_SLOTS = 27;
    public static final int TOTAL_SLOTS = CAPSULE_SLOTS + UPGRADE_SLOTS + OUTPUT_SLOTS; // 57

    /**
     * Capsule, upgrade and output ranges sit back to back, so loops use CAPSULE_START to
     * CAPSULE_START+n, UPGRADE_START to OUTPUT_START and OUTPUT_START to TOTAL_SLOTS as their
     * bounds.
     */
    public static final int CAPSULE_START = 0;
    public static final int UPGRADE_START = CAPSULE_SLOTS; // 27
    public static final int OUTPUT_START = CAPSULE_SLOTS + UPGRADE_SLOTS; // 30

    // ── base grind parameters (defaults, overridden by config) ──
    private static final int BASE_COOLDOWN = 4800; // defaults, runtime uses config
    /**
     * Floor for getEffectiveCooldown; it also keeps the divisor in the kill-queue spread in
     * serverTick above zero.
     */
    private static final int MIN_COOLDOWN = 100;
    private static final int BASE_VOLUME = 1;
    /**
     * Capsule slots usable with no SLOT cards; each card adds three more.
     */
    private static final int BASE_CAPSULE_SLOTS = 3;
    private static final int PUSH_INTERVAL = 8; // ticks between auto-push attempts

    // ── XP storage ──
    private static final int BASE_XP_LEVELS = 100; // 100 = level 0–100 capacity
    /**
     * Added per SLOT card in getXpCapacity, which counts every SLOT card present rather than the
     * config-limited number used for capsule slots.
     */
    private static final int XP_LEVELS_PER_SLOT_CARD = 100;

    // ── inventory ──
    private NonNullList<ItemStack> items = NonNullList.withSize(TOTAL_SLOTS, ItemStack.EMPTY);
    /**
     * Items that found no room in the output slots. Up to about 64 items are drained per tick; the
     * buffer is saved under "Overflow" and dropped when the controller is removed, and while it is
     * non-empty the cooldown timer does not advance.
     */
    private final List<ItemStack> overflowBuffer = new ArrayList<>();

    // ── re-apply frame positions on the first tick ──
    private boolean needsReapply = true;

    // ── per-tick kill queue ──
    private final List<String> killQueue = new ArrayList<>();

    // ── timers & state ──
    private long timer = 0;
    /**
     * Stored XP in points, not levels; generateXp clamps it to getXpCapacity, and handleXpOverflow
     * sheds any excess as orbs when capacity drops.
     */
    private int storedXp = 0;

    /**
     * Constant order matters: next() cycles by ordinal, and the ordinal is what gets saved, synced
     * and sent through the menu data.
     */
    public enum RedstoneMode {
        ALWAYS_ON,
        REQUIRES_REDSTONE,
        REQUIRES_NO_REDSTONE;

        /**
         * Wraps around: REQUIRES_NO_REDSTONE (ordinal 2) gives (2+1)%3 = 0, which is ALWAYS_ON.
         */
        public RedstoneMode next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /**
     * Starts as ALWAYS_ON, which is also what loading picks when no mode was saved.
     */
    private RedstoneMode redstoneMode = RedstoneMode.ALWAYS_ON;
    /**
     * Set true only when checkMultiblock finds a complete cube; recheckMultiblock,
     * onMultiblockBroken and loadAdditional are the only places that change it.
     */
    private boolean multiblockFormed = false;
    /**
     * Centre of the cube found by checkMultiblock, one block from the controller. It is used to
     * restamp frames, clear them and locate push targets, and clearFramePositions sets it back to
     * null.
     */
    private BlockPos cubeCenter = null;

    // ── owner tracking (who placed the grinder) ──
    private UUID ownerUUID = null;

    /**
     * Binds to the registered grinder block entity type; every other field keeps its declared
     * default until loadAdditional runs.
     */
    public GrinderControllerBlockEntity(BlockPos pos, BlockState state) {
        super(MileNixMod.GRINDER_BE.get(), pos, state);
    }

    // ════════════════════════════════════════════════════════════
    //  Server tick
    // ════════════════════════════════════════════════════════════

    public void serverTick() {
        // Everything below runs only on the server, so client copies never advance timers, build
        // queues or touch frames.
        if (!(level instanceof ServerLevel serverLevel))
            return;

        // re-apply frame positions after chunk load
        if (needsReapply) {
            // Cleared before doing the work so this runs once per loaded instance; because
            // needsReapply starts true, this is the first server tick after creation or load. A
            // formed grinder restamps its saved frame states, and an unformed one scans for a
            // cube.
            needsReapply = false;
            if (multiblockFormed && cubeCenter != null) {
                setFramePositions(cubeCenter, true);
            } else if (!multiblockFormed) {
                recheckMultiblock();
            }
        }

        // drain overflow buffer
        if (!overflowBuffer.isEmpty()) {
            // Runs before the run checks, so buffered items keep moving into the output even while
            // the grinder is unformed or held off by redstone.
            drainOverflowBuffer();
        }

        // Leaving here skips the kill queue, the timer and auto-push entirely.
        if (!multiblockFormed || !shouldRun()) {
            // ACTIVE is turned off only when the state still says true, so a stopped grinder
            // doesn't send a block update every tick. An unformed controller keeps whatever ACTIVE
            // it has, because onMultiblockBroken already reset it.
            if (multiblockFormed && getBlockState().getValue(GrinderControllerBlock.ACTIVE)) {
                level.setBlock(worldPosition,
                        getBlockState().setValue(GrinderControllerBlock.ACTIVE, false), Block.UPDATE_ALL);
            }
            return;
        }

        // Same guard in the other direction: the block state is written only on the change from
        // off to on.
        if (!getBlockState().getValue(GrinderControllerBlock.ACTIVE)) {
            level.setBlock(worldPosition,
                    getBlockState().setValue(GrinderControllerBlock.ACTIVE, true), Block.UPDATE_ALL);
        }

        // ── per-tick: process kill queue from previous cooldown ──
        if (!killQueue.isEmpty()) {
            // Ceiling division spreads the queue over one cooldown period, with at least one kill
            // per tick, and is recomputed each tick from what remains. For example, 10 entries
            // with a 4800 cooldown give (10+4799)/4800 = 1 per tick, while 9600 entries with a 100
            // cooldown give (9600+99)/100 = 96.
            int cooldown = getEffectiveCooldown();
            int mobsPerTick = Math.max(1, (killQueue.size() + cooldown - 1) / cooldown);
            // Never takes more than is queued; the loop condition also stops if the list empties.
            mobsPerTick = Math.min(mobsPerTick, killQueue.size());
            for (int i = 0; i < mobsPerTick && !killQueue.isEmpty(); i++) {
                // Entries come off the front, so kills happen in the order buildKillQueue appended
                // them, and loot and XP are produced for one mob at a time.
                String mobId = killQueue.remove(0);
                generateLoot(serverLevel, mobId);
                generateXp(mobId);
            }
        }

        // ── cooldown timer ──
        // The timer only advances while no kill queue is draining and no
        // overflow items are buffered.
        if (killQueue.isEmpty() && overflowBuffer.isEmpty()) {
            timer++;
            // Compares against the cooldown from the current cards, so adding a SPEED card
            // mid-cycle fires on the next tick if the timer is already past the new, shorter
            // value.
            if (timer >= getEffectiveCooldown()) {
                // The queue is filled and the timer reset in the same tick; from the next tick on,
                // the timer stays frozen until the queue drains.
                buildKillQueue();
                timer = 0;
            }
        }

        // ── auto-push output items every N ticks ──
        if ((level.getGameTime() % PUSH_INTERVAL) == 0) {
            // Tied to world game time, not the grinder's timer, so pushes land on every eighth
            // game tick whenever the grinder started.
            pushOutputItems();
        }

        // Marks the block entity dirty on every running tick, because timer, queue, output and XP
        // may all have changed.
        setChanged();
    }

    /**
     * Only a signal reaching the controller block itself is checked; power applied to frame blocks
     * elsewhere in the cube is not.
     */
    private boolean shouldRun() {
        boolean powered = level != null && level.hasNeighborSignal(worldPosition);
        return switch (redstoneMode) {
            case ALWAYS_ON -> true;
            case REQUIRES_REDSTONE -> powered;
            case REQUIRES_NO_REDSTONE -> !powered;
        };
    }

    // ═══════════════════════════════════════════════════════════════
    // Multiblock detection
    // ═══════════════════════════════════════════════════════════════

    private boolean checkMultiblock() {
        // Tries the four horizontal cube centres one block from the controller, so the controller
        // must be the middle block of a vertical side face; centres above or below are never
        // tried. The first valid cube wins, and frames are stamped only if the grinder was not yet
        // formed.
        if (level == null)
            return false;

        // find a valid 3x3x3 cube with this controller in the middle of one of its side faces
        int[][] offsets = {
                {-1, 0, 0}, {1, 0, 0}, // controller on left or right edge of X axis
                {0, 0, -1}, {0, 0, 1}, // controller on front or back edge of Z axis
        };

        for (int[] off : offsets) {
            // Subtracting the offset puts the centre on the opposite side: offset {-1,0,0} gives a
            // centre at x+1, with the controller at the centre of that cube's -X face.
            BlockPos center = worldPosition.offset(-off[0], -off[1], -off[2]);
            if (isValidCube(center)) {
                // stamp frame positions only once
                if (!multiblockFormed) {
                    cubeCenter = center;
                    setFramePositions(center, true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * All 26 positions other than the controller must hold a GrinderFrameBlock, including the
     * cube's own centre; any other block fails at once.
     */
    private boolean isValidCube(BlockPos center) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    if (pos.equals(worldPosition))
                        continue;
                    if (!(level.getBlockState(pos).getBlock() instanceof GrinderFrameBlock))
                        return false;
                }
            }
        }
        return true;
    }

    // set POSITION and FACING on all frame blocks in the 3x3x3 cube
    private void setFramePositions(BlockPos center, boolean formed) {
        // POSITION indexes follow the x, y, z loop order from 1 to 26, with the cube centre
        // skipped. The controller's spot still takes an index but is never written, since it is
        // not a frame, and the centre frame keeps its state. Passing formed=false writes 0
        // everywhere instead, and FACING copies the controller's facing onto each frame.
        if (level == null)
            return;
        Direction facing = getBlockState().getValue(GrinderControllerBlock.FACING);

        int idx = 0;
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && y == 0 && z == 0)
                        continue;
                    // Incremented before the frame check, so each index stays tied to its grid
                    // position whatever block stands there.
                    idx++;
                    BlockPos pos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.getBlock() instanceof GrinderFrameBlock) {
                        int position = formed ? idx : 0;
                        level.setBlock(pos, state
                                .setValue(GrinderFrameBlock.POSITION, position)
                                .setValue(GrinderFrameBlock.FACING, facing), Block.UPDATE_ALL);
                    }
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Grind cycle
    // ═══════════════════════════════════════════════════════════════

    private void buildKillQueue() {
        // Appends the whole capsule list volume times rather than repeating each mob in place:
        // capsules A, B, C with volume 2 give A, B, C, A, B, C. With no readable capsules nothing
        // is queued, and serverTick still resets the timer.
        List<String> activeMobs = getActiveMobIds();
        if (activeMobs.isEmpty()) return;
        int volume = getEffectiveVolume();
        for (int i = 0; i < volume; i++) {
            killQueue.addAll(activeMobs);
        }
    }

    /**
     * Builds a throwaway entity of the capsule's type, optionally gives it gear, and rolls its
     * entity loot table as if a player killed it, sending every drop to insertIntoOutput. The
     * entity is never added to the world. An unknown ID or a type that cannot be created returns
     * with no drops.
     */
    private void generateLoot(ServerLevel serverLevel, String mobId) {
        // Create a fake entity so the loot table's LootContextParams.THIS_ENTITY resolves.
        var entityType = EntityType.byString(mobId).orElse(null);
        if (entityType == null) return;
        var fakeEntity = entityType.create(serverLevel, EntitySpawnReason.LOAD);
        if (fakeEntity == null) return;
        // Placed at the controller's centre, the same point passed as ORIGIN.
        fakeEntity.setPos(Vec3.atCenterOf(worldPosition));
        // Slimes are fixed to size 1 for their loot.
        if (fakeEntity instanceof Slime slime) {
            slime.setSize(1, false);
        }

        // ── Set random equipment for Mob entities (difficulty-scaled) ──
        if (fakeEntity instanceof Mob mob) {
            // Difficulty at the controller's position scales the gear rolls through its special
            // multiplier.
            DifficultyInstance difficulty = serverLevel.getCurrentDifficultyAt(worldPosition);
            float difficultyChance = difficulty.getSpecialMultiplier();
            RandomSource random = serverLevel.getRandom();
            // Weapon chance is 15% with a multiplier of 0 and 25% with a multiplier of 1.
            float equipChance = 0.15f + (difficultyChance * 0.10f);
            if (random.nextFloat() < equipChance) {
                // Each tier makes a fresh roll after the one above fails, so an equipped mob gets
                // a diamond sword 5% of the time, iron 0.95 × 0.25 = 23.75%, stone 0.95 × 0.75 ×
                // 0.5 ≈ 35.6%, and no sword otherwise.
                if (random.nextFloat() < 0.05f) mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
                else if (random.nextFloat() < 0.25f) mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
                else if (random.nextFloat() < 0.50f) mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE_SWORD));
            }
            // Armor chance runs from 10% at multiplier 0 to 25% at 1, and is rolled separately for
            // each of the four armor slots below.
            float armorChance = 0.10f + (difficultyChance * 0.15f);
            if (random.nextFloat() < armorChance) {
                // Within an equipped slot, 10% of pieces are iron and the rest leather.
                float v = random.nextFloat();
                mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(v < 0.10f ? Items.IRON_HELMET : Items.LEATHER_HELMET));
            }
            if (random.nextFloat() < armorChance) {
                float v = random.nextFloat();
                mob.setItemSlot(EquipmentSlot.CHEST, new ItemStack(v < 0.10f ? Items.IRON_CHESTPLATE : Items.LEATHER_CHESTPLATE));
            }
            if (random.nextFloat() < armorChance) {
                float v = random.nextFloat();
                mob.setItemSlot(EquipmentSlot.LEGS, new ItemStack(v < 0.10f ? Items.IRON_LEGGINGS : Items.LEATHER_LEGGINGS));
            }
            if (random.nextFloat() < armorChance) {
                float v = random.nextFloat();
                mob.setItemSlot(EquipmentSlot.FEET, new ItemStack(v < 0.10f ? Items.IRON_BOOTS : Items.LEATHER_BOOTS));
            }
            // ── Apotheosis: apply affix gear on behalf of the online owner, if enabled ──
            if (MileNixConfig.ENABLE_APOTHEOSIS.get() && ApotheosisCompat.isLoaded() && ownerUUID != null) {
                Player owner = serverLevel.getServer()
                        .getPlayerList().getPlayer(ownerUUID);
                if (owner != null) {
                    ApotheosisCompat.applyAffixGear(mob, owner);
                }
            }

            // ── heart canister drops, if enabled in the config ──
            if (MileNixConfig.ENABLE_HEART_CANISTERS.get() && BHCCompat.isLoaded()) {
                // These drops go to the output before the loot table is rolled, so they take
                // output slots ahead of the regular drops.
                List<ItemStack> heartDrops = BHCCompat.getHeartDrops(mob);
                for (ItemStack drop : heartDrops) {
                    if (!drop.isEmpty()) {
                        insertIntoOutput(drop);
                    }
                }
            }
        }

        // ── Player credited with the kill ──
        // Uses owner if online, otherwise first online player, otherwise generic source.
        ServerPlayer killer = null;
        if (ownerUUID != null) {
            killer = serverLevel.getServer().getPlayerList().getPlayer(ownerUUID);
        }
        if (killer == null) {
            var playerList = serverLevel.getServer().getPlayerList().getPlayers();
            // getFirst takes whichever player the server list holds first.
            if (!playerList.isEmpty()) killer = playerList.getFirst();
        }

        // The damage source is a player attack when a player was found and a generic one
        // otherwise. With no player, LAST_DAMAGE_PLAYER and ATTACKING_ENTITY are left out, so
        // table entries that require a player kill don't drop.
        var builder = new LootParams.Builder(serverLevel)
                .withParameter(LootContextParams.THIS_ENTITY, fakeEntity)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(worldPosition))
                .withParameter(LootContextParams.DAMAGE_SOURCE,
                        killer != null ? serverLevel.damageSources().playerAttack(killer)
                                : serverLevel.damageSources().generic());
        if (killer != null) {
            builder.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, killer);
            builder.withParameter(LootContextParams.ATTACKING_ENTITY, killer);
        }

        // Checked against the ENTITY parameter set, which the parameters above fill.
        LootParams params = builder.create(LootContextParamSets.ENTITY);

        // The mob's loot table lives at <namespace>:entities/<path>.
        Identifier mobIdentifier = Identifier.parse(mobId);
        Identifier lootId = Identifier.fromNamespaceAndPath(
                mobIdentifier.getNamespace(), "entities/" + mobIdentifier.getPath());
        ResourceKey<LootTable> lootTableKey =
                ResourceKey.create(Registries.LOOT_TABLE, lootId);
        var reloadableRegistries = serverLevel.getServer().reloadableRegistries();
        // Read from the server's reloadable registries, so data-pack changes to the table apply to
        // rolls made after a reload.
        var lootTable = reloadableRegistries.getLootTable(lootTableKey);

        // ── Get drops ──
        List<ItemStack> drops = lootTable.getRandomItems(params);

        // Wither Nether Star
        if (mobId.equals("minecraft:wither")) {
            // Added on top of whatever the table returns, and only for the exact ID
            // minecraft:wither.
            drops.add(new ItemStack(Items.NETHER_STAR));
        }

        // Insert loot drops into output
        for (ItemStack drop : drops) {
            if (drop.isEmpty()) continue;
            // insertIntoOutput may shrink the stack it is given and buffers whatever does not fit.
            insertIntoOutput(drop);
        }

        // ── equipment drops: each equipped item has an 8.5% chance ──
        if (fakeEntity instanceof Mob mob) {
            // Walks every equipment slot, so gear from the vanilla-style rolls and from the
            // ApotheosisCompat step can both come back.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack equipped = mob.getItemBySlot(slot);
                if (!equipped.isEmpty()) {
                    float captureChance = 0.085f;
                    if (serverLevel.getRandom().nextFloat() < captureChance) {
                        // The equipped stack itself is handed over, not a copy; the entity is
                        // discarded right after.
                        insertIntoOutput(equipped);
                    }
                }
            }
        }

        // Discarded without ever having been added to the level.
        fakeEntity.discard();
    }

    /**
     * Matches by substring in the order listed, so the first test that hits decides:
     * minecraft:blaze gives 10, and minecraft:zombie falls through to the default 5. The enderman
     * branch gives the same 5 as the default. The sum is clamped at the current capacity, so XP
     * beyond it is simply not stored.
     */
    private void generateXp(String mobId) {
        // base XP values per mob type
        int xp = 5; // default XP for most mobs
        if (mobId.contains("ender_dragon")) xp = 500;
        else if (mobId.contains("wither")) xp = 50;
        else if (mobId.contains("blaze")) xp = 10;
        else if (mobId.contains("enderman")) xp = 5;

        storedXp = Math.min(storedXp + xp, getXpCapacity());
    }

    /**
     * Looks only at the first getEffectiveCapsuleSlots capsule slots. Each non-empty stack adds
     * its ID once whatever its count, the same mob in two slots gives two entries, and stacks
     * yielding an empty ID are skipped.
     */
    private List<String> getActiveMobIds() {
        List<String> mobs = new ArrayList<>();
        int maxSlots = getEffectiveCapsuleSlots();
        for (int i = CAPSULE_START; i < CAPSULE_START + maxSlots; i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty()) continue;
            String mobId = getMobIdFromCapsule(stack);
            if (!mobId.isEmpty()) {
                mobs.add(mobId);
            }
        }
        return mobs;
    }

    // extract mob ID from a capsule item stack (MobCapsuleItem or an item carrying BLOCK_ENTITY_DATA)
    private String getMobIdFromCapsule(ItemStack stack) {
        // MobCapsuleItem knows its own mob ID
        if (stack.getItem() instanceof MobCapsuleItem) {
            return MobCapsuleItem.getMobId(stack);
        }
        // fallback: check BLOCK_ENTITY_DATA for any capsule-like item
        if (stack.has(DataComponents.BLOCK_ENTITY_DATA)) {
            // Items other than MobCapsuleItem are read from the raw tag in their BLOCK_ENTITY_DATA
            // via its MobId string; an item without that key yields the empty string.
            TypedEntityData<BlockEntityType<?>> data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
            if (data != null) {
                CompoundTag tag = data.getUnsafe();
                if (tag.contains("MobId")) {
                    return tag.getString("MobId").orElse("");
                }
            }
        }
        return "";
    }

    // add ItemStack to the first available output slot, stacking where possible
    // If no output slot is available, buffers the item for retry on the next tick.
    private void insertIntoOutput(ItemStack stack) {
        // stack onto matching items, or place into the first empty slot
        for (int i = OUTPUT_START; i < TOTAL_SLOTS; i++) {
            // Fills slots in index order. A matching partial stack is topped up and the loop moves
            // on with the rest, while the first empty slot reached takes a copy of all that is
            // left; merging shrinks the caller's stack. For example, with 10 bones, slot 30 at 60
            // of 64 bones and slot 31 empty, 4 merge into slot 30 and slot 31 gets the other 6.
            if (stack.isEmpty()) return;
            ItemStack existing = items.get(i);
            if (existing.isEmpty()) {
                items.set(i, stack.copy());
                return;
            }
            if (ItemStack.isSameItemSameComponents(existing, stack)
                    && existing.getCount() < existing.getMaxStackSize()) {
                int space = existing.getMaxStackSize() - existing.getCount();
                int toAdd = Math.min(space, stack.getCount());
                existing.grow(toAdd);
                stack.shrink(toAdd);
            }
        }
        // no output slot was available — buffer the item for retry
        if (!stack.isEmpty()) {
            // Buffers a copy of what is left; this is what halts the cooldown until
            // drainOverflowBuffer empties the buffer.
            overflowBuffer.add(stack.copy());
        }
    }

    // try to drain buffered overflow items into output slots
    private void drainOverflowBuffer() {
        // Counts items actually placed and stops starting new entries once 64 have moved. The
        // limit is checked before each entry, so the last one taken can carry the total past 64.
        // An entry that only partly fits keeps its remainder and its place in the list.
        Iterator<ItemStack> it = overflowBuffer.iterator();
        int moved = 0;
        while (it.hasNext() && moved < 64) {
            ItemStack buffered = it.next();
            int before = buffered.getCount();
            insertIntoOutputDirect(buffered);
            // if the buffered item was fully consumed, remove it from the buffer
            if (buffered.isEmpty()) {
                it.remove();
            }
            moved += before - buffered.getCount();
        }
    }

    // strict insert that doesn't buffer — just tries output slots
    private void insertIntoOutputDirect(ItemStack stack) {
        // Places items the same way as insertIntoOutput, but an empty slot leaves the passed stack
        // at count 0 so drainOverflowBuffer can tell it was used up. Anything left over stays with
        // the caller instead of going to the buffer.
        for (int i = OUTPUT_START; i < TOTAL_SLOTS; i++) {
            if (stack.isEmpty()) return;
            ItemStack existing = items.get(i);
            if (existing.isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
                return;
            }
            if (ItemStack.isSameItemSameComponents(existing, stack)
                    && existing.getCount() < existing.getMaxStackSize()) {
                int space = existing.getMaxStackSize() - existing.getCount();
                int toAdd = Math.min(space, stack.getCount());
                existing.grow(toAdd);
                stack.shrink(toAdd);
            }
        }
    }

    // ── auto-push: at most one item per call into a container outside a cube face, hopper-style ──
    private void pushOutputItems() {
        // Each target is two blocks from the cube centre, the block just outside that cube face,
        // and the controller's facing direction is skipped. Directions are tried in the listed
        // order and slots from OUTPUT_START upward; a refused item moves the search to the next
        // slot, then to the next direction.
        if (level == null || cubeCenter == null)
            return;

        Direction facing = getBlockState().getValue(GrinderControllerBlock.FACING);
        Direction[] allDirs = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST,
                Direction.UP, Direction.DOWN};

        for (Direction dir : allDirs) {
            if (dir == facing)
                continue;
            BlockPos faceCenter = cubeCenter.relative(dir);
            BlockPos outputPos = faceCenter.relative(dir);
            BlockEntity targetBe = level.getBlockEntity(outputPos);
            if (!(targetBe instanceof Container target))
                continue;

            // extract one item from the first pushable output slot
            for (int i = OUTPUT_START; i < TOTAL_SLOTS; i++) {
                ItemStack stack = items.get(i);
                if (stack.isEmpty())
                    continue;

                ItemStack single = stack.copyWithCount(1);
                // HopperBlockEntity.addItem inserts through the target's side that faces back
                // toward the grinder and honours the target's slot rules. A non-empty remainder
                // means the item was refused, and the source stack is left as it was.
                ItemStack remainder = HopperBlockEntity.addItem(this, target, single, dir.getOpposite());
                if (remainder.isEmpty()) {
                    stack.shrink(1);
                    if (stack.isEmpty())
                        items.set(i, ItemStack.EMPTY);
                    return; // successfully pushed one item, done for this tick
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Upgrade helpers
    // ═══════════════════════════════════════════════════════════════

    public int getEffectiveCooldown() {
        // Counts SPEED cards by stack size, caps them at the config maximum, then subtracts a
        // fixed amount per card from the config base, never going below MIN_COOLDOWN. With a base
        // of 4800 and 500 per card, 3 cards give 3300 ticks, while 10 cards would give -200 and
        // clamp to 100.
        int speedCards = countUpgrade(UpgradeCardItem.Type.SPEED);
        int maxCards = MileNixConfig.MAX_SPEED_CARDS.get();
        int effectiveCards = Math.min(speedCards, maxCards);
        int baseCooldown = MileNixConfig.BASE_COOLDOWN_TICKS.get();
        int reductionPerCard = MileNixConfig.COOLDOWN_REDUCTION_PER_CARD.get();
        int reduction = effectiveCards * reductionPerCard;
        return Math.max(MIN_COOLDOWN, baseCooldown - reduction);
    }

    /**
     * One kill per capsule, plus one per MOB_COUNT card up to the config maximum: 2 cards give a
     * volume of 3.
     */
    public int getEffectiveVolume() {
        int mobCountCards = countUpgrade(UpgradeCardItem.Type.MOB_COUNT);
        int maxCards = MileNixConfig.MAX_MOB_COUNT_CARDS.get();
        return BASE_VOLUME + Math.min(mobCountCards, maxCards);
    }

    /**
     * The config cap applies before multiplying: 2 SLOT cards give 3 + 6 = 9 usable capsule slots,
     * and 9 cards would give 30, which clamps to 27.
     */
    public int getEffectiveCapsuleSlots() {
        int slotCards = countUpgrade(UpgradeCardItem.Type.SLOT);
        int maxCards = MileNixConfig.MAX_SLOT_CARDS.get();
        // Each slot card adds 3 capsule slots, max 27 total capsule slots
        return Math.min(CAPSULE_SLOTS, BASE_CAPSULE_SLOTS + (Math.min(slotCards, maxCards) * 3));
    }

    /**
     * True only when every output slot holds a full stack; any empty or partly filled slot makes
     * it false.
     */
    private boolean isOutputFull() {
        for (int i = OUTPUT_START; i < TOTAL_SLOTS; i++) {
            ItemStack stack = items.get(i);
            if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) {
                return false;
            }
        }
        return true;
    }

    // count upgrade cards of the given type in the upgrade slots
    private int countUpgrade(UpgradeCardItem.Type type) {
        // Sums stack counts across the upgrade slots, so one slot holding 4 SPEED cards counts as
        // 4, the same as those cards spread over several slots.
        int count = 0;
        for (int i = UPGRADE_START; i < OUTPUT_START; i++) {
            ItemStack stack = items.get(i);
            if (stack.getItem() instanceof UpgradeCardItem card
                    && card.getUpgradeType() == type) {
                count += stack.getCount();
            }
        }
        return count;
    }

    // ═══════════════════════════════════════════════════════════════
    // Multiblock lifecycle
    // ═══════════════════════════════════════════════════════════════

    // Runs when the controller block is removed: its contents and overflow buffer drop and its
    // frames are released.
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Drops all 57 inventory slots, then each buffered overflow stack at the same position,
        // then resets the frames; the frame blocks themselves stay in the world.
        if (level != null) {
            Containers.dropContents(level, pos, this);
            overflowBuffer.forEach(stack -> Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack));
        }
        clearFramePositions();
    }

    /**
     * Adds nothing to the parent's behaviour; frame cleanup happens in preRemoveSideEffects.
     */
    @Override
    public void setRemoved() {
        // Frame blocks are NOT broken when the controller is removed.
        super.setRemoved();
    }

    /**
     * Does nothing if the grinder is already unformed, so repeated calls have no further effect.
     * Otherwise it switches ACTIVE off, resets frame POSITIONs, nulls cubeCenter through
     * clearFramePositions and pushes the new state to clients. Inventory, queue and timer are left
     * as they are.
     */
    public void onMultiblockBroken() {
        if (!multiblockFormed)
            return;
        multiblockFormed = false;
        if (level != null) {
            level.setBlock(worldPosition,
                    getBlockState().setValue(GrinderControllerBlock.ACTIVE, false), Block.UPDATE_ALL);
        }
        // clear POSITION on all frame blocks (they persist)
        clearFramePositions();
        syncToClient();
    }

    /**
     * Returns at once if already formed. Otherwise checkMultiblock runs while multiblockFormed is
     * still false, so a cube it finds gets cubeCenter set and its frames stamped before the flag
     * becomes true. Clients are notified only when the scan succeeds.
     */
    public void recheckMultiblock() {
        if (multiblockFormed) return;
        multiblockFormed = checkMultiblock();
        if (multiblockFormed) {
            syncToClient();
        }
    }

    // clear POSITION on all frame blocks (keep the frame blocks, just remove the connection)
    public void clearFramePositions() {
        // Prefers the stored centre; without one it takes the block behind the controller from its
        // facing, and the try/catch returns without clearing if the state has no FACING. Only
        // frames with a non-zero POSITION get a block update.
        if (level == null) return;
        BlockPos center = cubeCenter;
        if (center == null) {
            // fallback: compute center from current facing
            try {
                Direction facing = getBlockState().getValue(GrinderControllerBlock.FACING);
                center = worldPosition.relative(facing.getOpposite());
            } catch (Exception e) {
                return; // no data available — can't clear
            }
        }
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.getBlock() instanceof GrinderFrameBlock) {
                        if (state.getValue(GrinderFrameBlock.POSITION) != 0) {
                            level.setBlock(pos,
                                    state.setValue(GrinderFrameBlock.POSITION, 0), Block.UPDATE_ALL);
                        }
                    }
                }
            }
        }
        // A null centre also stops pushOutputItems.
        cubeCenter = null;
    }

    // ═══════════════════════════════════════════════════════════════
    // XP storage
    // ═══════════════════════════════════════════════════════════════

    public int getStoredXp() { return storedXp; }
    /**
     * Never leaves storedXp below 0; unlike the collect methods, it doesn't sync to clients.
     */
    public void drainXp(int amount) { storedXp = Math.max(0, storedXp - amount); setChanged(); }
    /**
     * Writes the value as given, with no capacity check, dirty mark or sync.
     */
    public void setStoredXp(int xp) { this.storedXp = xp; }

    // XP capacity grows with slot cards
    // Base: 100 levels. Each slot card adds 100 more levels.
    public int getXpCapacity() {
        // With no cards, 100 levels give 4.5·100² − 162.5·100 + 2220 = 30970 points; one SLOT card
        // gives 200 levels, or 149720 points.
        int slotCards = countUpgrade(UpgradeCardItem.Type.SLOT);
        int levels = BASE_XP_LEVELS + (slotCards * XP_LEVELS_PER_SLOT_CARD);
        return xpForLevels(levels);
    }

    // convert XP levels to total XP points using Minecraft's formula
    private static int xpForLevels(int levels) {
        // Piecewise totals for reaching a level from 0; for example, 16 levels give 16² + 6·16 =
        // 352 points. The casts drop fractions in the upper two ranges.
        if (levels <= 16) return levels * levels + 6 * levels;
        if (levels <= 31) return (int) (2.5 * levels * levels - 40.5 * levels + 360);
        return (int) (4.5 * levels * levels - 162.5 * levels + 2220);
    }

    // give all stored XP to the player
    public void collectXp(Player player) {
        // Hands over the whole store in one call and syncs; an empty store does nothing.
        if (storedXp > 0) {
            player.giveExperiencePoints(storedXp);
            storedXp = 0;
            setChanged();
            syncToClient();
        }
    }

    // collect a specific amount of XP
    public void collectXpAmount(Player player, int amount) {
        // Gives the smaller of the request and the store: asking for 500 with 120 stored gives 120
        // and leaves 0.
        if (storedXp <= 0 || amount <= 0) return;
        int toGive = Math.min(amount, storedXp);
        player.giveExperiencePoints(toGive);
        storedXp -= toGive;
        setChanged();
        syncToClient();
    }

    // mend equipment like an orb using stored XP
    // 1 XP = 2 durability points
    public void mendGear(Player player) {
        // Visits the armor slots, then both hands, repairing only damaged items with Mending, and
        // spends stored XP at 1 point per 2 durability until the store runs out. Damage 7 needs
        // (7+1)/2 = 4 points and restores 8, clamped to 0 damage; with only 3 points stored it
        // restores 6, leaving damage 1. It marks and syncs even when nothing was repaired.
        if (storedXp <= 0) return;

        final var slots = new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET,
                EquipmentSlot.MAINHAND,
                EquipmentSlot.OFFHAND
        };

        for (var slot : slots) {
            if (storedXp <= 0) break;
            ItemStack item = player.getItemBySlot(slot);
            if (item.isEmpty() || !item.isDamaged()) continue;

            // check for Mending enchantment
            var enchantments = item.getEnchantments();
            boolean hasMending = false;
            // loop enchantments map — check for mending key
            for (var entry : enchantments.entrySet()) {
                // Matches the Mending key among the item's enchantments at any level.
                if (entry.getKey().is(Enchantments.MENDING)) {
                    hasMending = true;
                    break;
                }
            }
            if (!hasMending) continue;

            // repair 1 XP = 2 durability (repair damage value)
            int damageToRepair = item.getDamageValue();
            // cap at how many durability points the available XP can restore
            // each XP point restores 2 durability
            int xpNeeded = (damageToRepair + 1) / 2; // ceil(damageToRepair / 2)
            int xpToSpend = Math.min(xpNeeded, storedXp);
            int durabilityRepaired = xpToSpend * 2;

            item.setDamageValue(Math.max(0, item.getDamageValue() - durabilityRepaired));
            storedXp -= xpToSpend;
        }
        setChanged();
        syncToClient();
    }

    public RedstoneMode getRedstoneMode() { return redstoneMode; }
    /**
     * Moves ALWAYS_ON → REQUIRES_REDSTONE → REQUIRES_NO_REDSTONE → ALWAYS_ON and syncs so clients
     * see the new mode.
     */
    public void cycleRedstoneMode() {
        redstoneMode = redstoneMode.next();
        setChanged();
        syncToClient();
    }

    public boolean isMultiblockFormed() { return multiblockFormed; }
    /**
     * Ticks counted toward the next cycle; frozen while a kill queue or buffered overflow is
     * pending.
     */
    public long getTimer() { return timer; }

    public UUID getOwnerUUID() { return ownerUUID; }
    /**
     * Marks the entity dirty so the owner is saved. The owner decides which player is credited
     * with kills and whose gear ApotheosisCompat applies.
     */
    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; setChanged(); }

    /**
     * Runs only on the server, where the block update sends getUpdatePacket's data to watching
     * clients; on the client it does nothing.
     */
    private void syncToClient() {
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // NBT save / load
    // ═══════════════════════════════════════════════════════════════

    @Override
    protected void saveAdditional(ValueOutput output) {
        // Saves the scalar state, the 57 inventory slots without empty entries, and the overflow
        // buffer as its own codec list. CubeCenterPos and OwnerUUID are written only when set.
        super.saveAdditional(output);
        output.putLong("Timer", timer);
        output.putInt("StoredXp", storedXp);
        output.putInt("RedstoneMode", redstoneMode.ordinal());
        output.putBoolean("MultiblockFormed", multiblockFormed);
        if (cubeCenter != null) {
            output.putLong("CubeCenterPos", cubeCenter.asLong());
        }
        if (ownerUUID != null) {
            output.putString("OwnerUUID", ownerUUID.toString());
        }
        // save main inventory, then the overflow buffer in a list of its own: the byte Slot field
        // cannot hold the indices past 255 that a large buffer would need
        ContainerHelper.saveAllItems(output, items, false);
        ValueOutput.TypedOutputList<ItemStack> overflow = output.list("Overflow", ItemStack.CODEC);
        overflowBuffer.forEach(overflow::add);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // Missing keys fall back to defaults, and a RedstoneMode ordinal above the last constant
        // is clamped to the last one.
        super.loadAdditional(input);
        timer = input.getLongOr("Timer", 0);
        storedXp = input.getIntOr("StoredXp", 0);
        int mode = input.getIntOr("RedstoneMode", 0);
        redstoneMode = RedstoneMode.values()[Math.min(mode, RedstoneMode.values().length - 1)];
        multiblockFormed = input.getBooleanOr("MultiblockFormed", false);
        long centerLong = input.getLongOr("CubeCenterPos", 0L);
        // The centre is restored only for a formed grinder with a non-zero packed position;
        // serverTick's first-tick reapply then restamps the frames from it.
        if (centerLong != 0L && multiblockFormed) {
            cubeCenter = BlockPos.of(centerLong);
        }
        String uuidStr = input.getStringOr("OwnerUUID", "");
        if (!uuidStr.isEmpty()) {
            // A malformed UUID string leaves no owner.
            try { ownerUUID = UUID.fromString(uuidStr); } catch (Exception e) { ownerUUID = null; }
        }
        // load main inventory and overflow buffer
        overflowBuffer.clear();
        // Sizing the list to TOTAL_SLOTS + OverflowCount lets loadAllItems keep slot numbers past
        // 56, which it would skip in a list of only 57 entries.
        int overflowCount = input.getIntOr("OverflowCount", 0);
        // Older saves kept the buffer in Items after slot 56, counted by OverflowCount.
        NonNullList<ItemStack> allItems = NonNullList.withSize(TOTAL_SLOTS + overflowCount, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, allItems);
        for (int i = 0; i < TOTAL_SLOTS; i++) items.set(i, allItems.get(i));
        for (int i = 0; i < overflowCount; i++) {
            ItemStack stack = allItems.get(TOTAL_SLOTS + i);
            if (!stack.isEmpty()) overflowBuffer.add(stack);
        }
        // Entries from the Overflow list are appended after any taken from slot positions.
        input.listOrEmpty("Overflow", ItemStack.CODEC).forEach(overflowBuffer::add);
    }

    /**
     * The client packet is built from getUpdateTag.
     */
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Sends only the four scalar fields; inventory reaches players through the menu slots, and
     * centre and owner are not sent.
     */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Timer", timer);
        tag.putInt("StoredXp", storedXp);
        tag.putInt("RedstoneMode", redstoneMode.ordinal());
        tag.putBoolean("MultiblockFormed", multiblockFormed);
        return tag;
    }

    // ═══════════════════════════════════════════════════════════════
    // MenuProvider
    // ═══════════════════════════════════════════════════════════════

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.easy_mob_grinder.grinder");
    }

    /**
     * The anonymous ContainerData reads the fields afresh on each call, so the menu sees current
     * XP, capacity, capsule-slot count and mode; unknown indexes read as 0.
     */
    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new GrinderMenu(containerId, playerInv, this, new ContainerData() {
            @Override
            public int get(int index) {
                return switch (index) {
                    case GrinderMenu.DATA_XP -> storedXp;
                    case GrinderMenu.DATA_XP_CAPACITY -> getXpCapacity();
                    case GrinderMenu.DATA_CAPSULE_SLOTS -> getEffectiveCapsuleSlots();
                    case GrinderMenu.DATA_REDSTONE_MODE -> redstoneMode.ordinal();
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
                // Only XP and redstone mode can be written this way; other indexes are ignored.
                switch (index) {
                    case GrinderMenu.DATA_XP -> storedXp = value;
                    case GrinderMenu.DATA_REDSTONE_MODE -> redstoneMode = RedstoneMode.values()[value];
                }
            }

            @Override
            public int getCount() { return GrinderMenu.DATA_COUNT; }
        });
    }

    // ═══════════════════════════════════════════════════════════════
    // WorldlyContainer
    // ═══════════════════════════════════════════════════════════════

    // output slots: 30–56
    private static final int[] OUTPUT_SLOT_ARRAY = new int[OUTPUT_SLOTS];
    static {
        for (int i = 0; i < OUTPUT_SLOTS; i++)
            OUTPUT_SLOT_ARRAY[i] = OUTPUT_START + i;
    }

    /**
     * Returns the same array for every side, so automation on any face sees only the output slots.
     */
    @Override
    public int[] getSlotsForFace(Direction direction) {
        return OUTPUT_SLOT_ARRAY; // only output slots can be extracted
    }

    /**
     * Automated insertion through any face is refused.
     */
    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction direction) {
        return false;
    }

    /**
     * Extraction is allowed for slot numbers from 30 up, matching what getSlotsForFace exposes.
     */
    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction direction) {
        return slot >= OUTPUT_START;
    }

    // ═══════════════════════════════════════════════════════════════
    // Container
    // ═══════════════════════════════════════════════════════════════

    @Override
    public int getContainerSize() {
        return TOTAL_SLOTS;
    }

    /**
     * Checks the 57 slots only; buffered overflow does not count.
     */
    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        // Returns the stored stack itself, not a copy.
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // Taking from an upgrade slot on the server rechecks capsule slots and XP capacity,
        // because fewer cards can shrink both.
        ItemStack result = ContainerHelper.removeItem(items, slot, amount);
        if (!result.isEmpty() && slot >= UPGRADE_START && slot < OUTPUT_START && level != null && !level.isClientSide()) {
            ejectInactiveCapsules();
            handleXpOverflow();
        }
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the whole stack with no upgrade recheck and no dirty mark.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Any write to an upgrade slot, including one that adds cards, runs the eject and XP
        // checks on the server.
        items.set(slot, stack);
        this.setChanged();
        if (slot >= UPGRADE_START && slot < OUTPUT_START && level != null && !level.isClientSide()) {
            ejectInactiveCapsules();
            handleXpOverflow();
        }
    }

    // eject capsules whose slots are no longer active (below effective capsule count)
    private void ejectInactiveCapsules() {
        // Each capsule at or above the current limit drops as an item entity on the block in front
        // of the controller, and its slot is cleared: going from two SLOT cards to one drops
        // capsules from slots 6 through 8.
        if (level == null || level.isClientSide()) return;
        int maxSlots = getEffectiveCapsuleSlots();
        Direction facing = getBlockState().getValue(GrinderControllerBlock.FACING);
        BlockPos dropPos = worldPosition.relative(facing);
        for (int i = CAPSULE_START + maxSlots; i < CAPSULE_START + CAPSULE_SLOTS; i++) {
            ItemStack capsule = items.get(i);
            if (!capsule.isEmpty()) {
                ItemEntity itemEntity =
                        new ItemEntity(
                                level, dropPos.getX() + 0.5, dropPos.getY() + 0.5, dropPos.getZ() + 0.5,
                                capsule.copy());
                level.addFreshEntity(itemEntity);
                items.set(i, ItemStack.EMPTY);
            }
        }
    }

    // if stored XP exceeds new capacity, drop the overflow as XP orbs
    private void handleXpOverflow() {
        // Clamps the store to the new capacity and spawns the excess as orbs of at most 50 points
        // in front of the controller: an excess of 120 becomes orbs of 50, 50 and 20.
        int capacity = getXpCapacity();
        if (storedXp > capacity) {
            int excess = storedXp - capacity;
            storedXp = capacity;
            // spawn XP orbs in front of the controller
            Direction facing = getBlockState().getValue(GrinderControllerBlock.FACING);
            BlockPos dropPos = worldPosition.relative(facing);
            while (excess > 0) {
                int orbSize = Math.min(excess, 50); // at most 50 XP per orb
                ExperienceOrb orb =
                        new ExperienceOrb(
                                level,
                                dropPos.getX() + 0.5, dropPos.getY() + 0.5, dropPos.getZ() + 0.5,
                                orbSize);
                level.addFreshEntity(orb);
                excess -= orbSize;
            }
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the vanilla check that the block entity is still in place and the player is close
        // enough.
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        // Empties the 57 slots; the overflow buffer and stored XP are left as they are.
        items.clear();
    }

}
