/*
 * Builds the test fixture shared by the grinder tests: a server, a level and one online player,
 * with the mod loaded first. The world also provides cube building, controller placement, ticking,
 * loot-table registration and capsule creation. build() places the frames before the controller so
 * that placement finds a complete cube. reload-style tests call buildFrames and set the block
 * state directly instead.
 */
package com.milenix;

import com.milenix.block.entity.GrinderControllerBlockEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.ModLoader;

/** A stand-in world with the mod loaded as the host loads it, one online player and a grinder cube north of its centre. */
final class GrinderWorld {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);
    final ServerPlayer player;
    final BlockPos center = new BlockPos(10, 64, 10);
    /**
     * The controller sits one block north of the centre, which is the gap the frame loop leaves.
     */
    final BlockPos controllerPos = center.relative(Direction.NORTH);

    GrinderWorld(String... otherMods) {
        // Extra mod ids make compat code see those mods as loaded; GrinderCompatTest passes two.
        ModLoader.load(MileNixMod.class, otherMods);
        player = new ServerPlayer(level, UUID.randomUUID());
        server.getPlayerList().getPlayers().add(player);
    }

    /**
     * Places the 26 frames of the 3x3x3 cube, skipping only controllerPos; every frame starts
     * unstamped.
     */
    void buildFrames() {
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++)
                    if (!center.offset(x, y, z).equals(controllerPos))
                        level.setBlock(center.offset(x, y, z), MileNixMod.GRINDER_FRAME.get().defaultBlockState(), 3);
    }

    /** Places the controller as the player does, standing north of it and looking south. */
    GrinderControllerBlockEntity placeController() {
        // Going through the item runs setPlacedBy, so the player becomes owner and the cube is
        // checked.
        MileNixMod.GRINDER_CONTROLLER_ITEM.get().place(new BlockPlaceContext(level, player,
                new ItemStack(MileNixMod.GRINDER_CONTROLLER_ITEM.get()), controllerPos, Direction.SOUTH));
        return controller();
    }

    /**
     * Frames come first; placing the controller into an empty area would leave it unformed.
     */
    GrinderControllerBlockEntity build() {
        buildFrames();
        return placeController();
    }

    GrinderControllerBlockEntity controller() {
        return (GrinderControllerBlockEntity) level.getBlockEntity(controllerPos);
    }

    /**
     * Every tick reports time left, so each level tick runs in full.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick(() -> true);
    }

    /**
     * Maps a mob id to its entity loot table, for example minecraft:zombie to
     * minecraft:entities/zombie, with normal drops and player-kill drops kept apart.
     */
    void lootTable(String mob, List<ItemStack> drops, List<ItemStack> playerKillDrops) {
        Identifier id = Identifier.parse(mob);
        server.reloadableRegistries().registerLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath())), new LootTable(drops, playerKillDrops));
    }

    /**
     * Writes the same "MobId" key that MobCapsuleItem.getMobId reads.
     */
    static ItemStack capsule(String mobId) {
        ItemStack stack = new ItemStack(MileNixMod.MOB_CAPSULE.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("MobId", mobId);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
