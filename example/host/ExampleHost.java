/*
 * Runs one full grind from main and prints what it produces. It loads the mod, then builds a
 * server, a level and one online player, and registers a zombie loot table of two rotten flesh.
 * Next it sets 26 frames in a 3x3x3 cube and places the controller in the remaining gap. The
 * frames go in first so that the controller's placement check sees a complete cube. It then
 * captures a zombie by posting an entity-interact event with an empty capsule, loads that capsule
 * into the grinder and ticks the level past one cooldown. With `--screen FILE` it also opens the
 * controller's menu and writes the rendered screen to that PNG.
 */
package host;

import com.milenix.MileNixMod;
import com.milenix.block.entity.GrinderControllerBlockEntity;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The start: does the host's part on the stand-in game (stubs/), then plays one grind: builds the
 * frame cube around a controller, captures a zombie with an empty capsule, puts it in, ticks one
 * cooldown plus the drain and prints what came out. With `--screen FILE.png` it also opens the
 * controller's GUI and saves it as a PNG.
 */
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        // Loading runs first because every MileNixMod registry `.get()` below needs the mod's
        // blocks and items to be registered.
        ModLoader.load(MileNixMod.class);
        System.out.println("Loaded mod " + MileNixMod.MOD_ID + ": " + ModList.get().isLoaded(MileNixMod.MOD_ID));

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        // The key is minecraft:entities/zombie, the same scheme GrinderWorld.lootTable builds.
        // Without it a zombie kill yields no items.
        server.reloadableRegistries().registerLootTable(
                ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("entities/zombie")),
                new LootTable(List.of(new ItemStack(Items.ROTTEN_FLESH, 2)), List.of()));
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        // This puts the player on the online list; GrinderWorldJobsTest.grind shows that
        // player-kill drops stop when the list is empty.
        server.getPlayerList().getPlayers().add(player);

        // 26 frames around the centre, the controller in the middle of the north face, facing north.
        BlockPos center = new BlockPos(10, 64, 10);
        // The controller takes the cube position at offset (0,0,-1), so the loop below skips
        // exactly that block.
        BlockPos controllerPos = center.relative(Direction.NORTH);
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++)
                    if (!center.offset(x, y, z).equals(controllerPos))
                        level.setBlock(center.offset(x, y, z), MileNixMod.GRINDER_FRAME.get().defaultBlockState(), 3);
        // Placing through the item runs the block's setPlacedBy, which records the player as owner
        // and rechecks the cube that the frames already complete.
        MileNixMod.GRINDER_CONTROLLER_ITEM.get().place(new BlockPlaceContext(level, player,
                new ItemStack(MileNixMod.GRINDER_CONTROLLER_ITEM.get()), controllerPos, Direction.SOUTH));
        GrinderControllerBlockEntity grinder = (GrinderControllerBlockEntity) level.getBlockEntity(controllerPos);
        System.out.println("Multiblock formed: " + grinder.isMultiblockFormed());

        Mob zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.NATURAL);
        level.addFreshEntity(zombie);
        ItemStack capsule = new ItemStack(MileNixMod.MOB_CAPSULE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, capsule);
        // The capsule stack is changed in place, so the same `capsule` reference holds the MobId
        // afterwards and the zombie is removed.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, zombie));
        System.out.println("Captured: " + com.milenix.item.MobCapsuleItem.getMobId(capsule) + " (zombie removed: " + zombie.isRemoved() + ")");

        grinder.setItem(GrinderControllerBlockEntity.CAPSULE_START, capsule);
        // One effective cooldown plus two more ticks, the same margin the tests' cycle(2) uses,
        // lets the grind finish and its loot reach the output slots.
        int ticks = grinder.getEffectiveCooldown() + 2;
        // The supplier always reports time left, so no tick is cut short.
        for (int i = 0; i < ticks; i++) level.tick(() -> true);
        System.out.println("After " + ticks + " ticks:");
        // Output slots run from OUTPUT_START up to TOTAL_SLOTS; the tests treat these as slots 30
        // to 56.
        for (int i = GrinderControllerBlockEntity.OUTPUT_START; i < GrinderControllerBlockEntity.TOTAL_SLOTS; i++) {
            if (!grinder.getItem(i).isEmpty()) System.out.println("  output slot " + i + ": " + grinder.getItem(i));
        }
        System.out.println("  stored XP: " + grinder.getStoredXp());

        // The flag only counts when there are exactly two arguments; any other count skips the
        // screenshot.
        if (args.length == 2 && args[0].equals("--screen")) {
            // A client must exist before the block is used, so that the opened menu becomes
            // `client.screen`.
            Minecraft client = Minecraft.create(player);
            // useWithoutItem opens the menu only on the server side and only for a ServerPlayer,
            // both of which hold here.
            level.getBlockState(controllerPos).useWithoutItem(level, player,
                    new BlockHitResult(Vec3.atCenterOf(controllerPos), Direction.NORTH, controllerPos, false));
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
            // The mouse is at 0,0 and the partial tick is 0, so no tooltip appears in the saved
            // image.
            client.screen.extractRenderStateWithTooltipAndSubtitles(graphics, 0, 0, 0);
            graphics.writePng(Path.of(args[1]));
            System.out.println("Saved the grinder screen to " + args[1]);
        }
    }
}
