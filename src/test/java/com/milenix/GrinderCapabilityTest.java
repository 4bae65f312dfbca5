/*
 * Checks what the grinder exposes to automation: item and fluid handlers on the controller and on
 * formed frames, the XP-as-fluid exchange rate, a zombie kill with no compat mods, and the block
 * data files. Each test gets a new world with a formed cube from GrinderWorld.build.
 */
package com.milenix;

import static com.milenix.MileNixMod.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.milenix.block.GrinderFrameBlock;
import com.milenix.block.entity.GrinderControllerBlockEntity;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities.*;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import org.junit.jupiter.api.Test;

class GrinderCapabilityTest {
    final GrinderWorld w = new GrinderWorld();
    final GrinderControllerBlockEntity be = w.build();

    @Test
    void itemsOnlyComeOutThroughControllerAndFormedFrames() {
        // Slot 30 is the first output slot, so this is the stock the handlers below can drain.
        be.setItem(30, new ItemStack(ROTTEN_FLESH, 10));
        var flesh = ItemResource.of(ROTTEN_FLESH);
        for (Direction d : Direction.values()) {
            var h = w.level.getCapability(Item.BLOCK, w.controllerPos, d);
            // Every side shows 27 slots, one for each output slot from 30 to 56.
            assertEquals(27, h.size());
            try (var tx = Transaction.openRoot()) {
                // Insertion is refused and one item comes out per side, so six committed extracts
                // take 10 flesh down to 4.
                assertEquals(0, h.insert(flesh, 5, tx));
                assertEquals(1, h.extract(flesh, 1, tx));
                tx.commit();
            }
        }
        assertEquals(4, be.getItem(30).getCount());
        // A formed corner frame sees the same stock; its slot 0 maps to block-entity slot 30.
        assertEquals(4, w.level.getCapability(Item.BLOCK, w.center.offset(1, 1, 1), Direction.UP).getAmountAsLong(0));
        var far = w.center.offset(3, 0, -1);
        // A frame stamped with POSITION 5 that belongs to no cube, and the cube's centre block,
        // expose neither capability.
        w.level.setBlock(far, GRINDER_FRAME.get().defaultBlockState().setValue(GrinderFrameBlock.POSITION, 5), 3);
        for (var cap : List.of(Item.BLOCK, Fluid.BLOCK)) {
            assertNull(w.level.getCapability(cap, w.center, Direction.UP));
            assertNull(w.level.getCapability(cap, far, Direction.UP));
        }
    }

    @Test
    void storedXpDrainsAsLiquidXp() {
        // Stored XP shows as fluid at 20 units per XP, so 100 XP reads as 2000 and capacity is
        // getXpCapacity() times 20.
        be.setStoredXp(100);
        var h = w.level.getCapability(Fluid.BLOCK, w.controllerPos, Direction.NORTH);
        var xp = FluidResource.of(XP_FLUID_SOURCE.get());
        assertEquals(xp, h.getResource(0));
        assertEquals(2000, h.getAmountAsLong(0));
        assertEquals(be.getXpCapacity() * 20L, h.getCapacityAsLong(0, xp));
        try (var tx = Transaction.openRoot()) {
            assertEquals(0, h.insert(xp, 1000, tx));
            // The flowing variant is refused; only the source fluid can be drained.
            assertEquals(0, h.extract(FluidResource.of(XP_FLUID_FLOWING.get()), 1000, tx));
            // Only whole XP leave: asking for 30 units gives 20, which is one XP, so 100 becomes
            // 99.
            assertEquals(20, h.extract(xp, 30, tx));
            tx.commit();
        }
        assertEquals(99, be.getStoredXp());
        try (var tx = Transaction.openRoot()) {
            // A null side still returns the frame's fluid handler; 1000 units take 50 XP, leaving
            // 49.
            assertEquals(1000, w.level.getCapability(Fluid.BLOCK, w.center.offset(-1, -1, 1), null).extract(xp, 1000, tx));
            assertEquals(49, be.getStoredXp());
        }
        // The transaction closes without a commit, so stored XP returns to 99.
        assertEquals(99, be.getStoredXp());
    }

    @Test
    void zombieKillWithoutCompatModsGivesNoHeart() {
        be.setItem(0, GrinderWorld.capsule("minecraft:zombie"));
        w.tick(5000);
        // A zombie kill is worth 5 XP, and with no compat mods loaded no apple reaches the output
        // slots.
        assertEquals(5, be.getStoredXp());
        assertTrue(IntStream.range(30, 57).noneMatch(i -> be.getItem(i).getItem() == APPLE));
    }

    @Test
    void blockDataFiles() throws Exception {
        // Both blocks must sit in the pickaxe-mineable tag and have a block loot table naming
        // their id; liquid_xp must have no loot table.
        var tag = json("minecraft/tags/block/mineable/pickaxe").getAsJsonArray("values");
        for (String b : List.of("grinder_frame", "grinder_controller")) {
            assertTrue(json("easy_mob_grinder/loot_table/blocks/" + b).toString().contains("\"name\":\"" + id(b) + "\""), b);
            assertTrue(tag.contains(new JsonPrimitive(id(b).toString())), b);
        }
        assertNull(getClass().getResourceAsStream("/data/easy_mob_grinder/loot_table/blocks/liquid_xp.json"));
    }

    /**
     * Reads a JSON object from the classpath under /data/, with `path` given without its
     * extension.
     */
    JsonObject json(String path) throws Exception {
        try (var in = getClass().getResourceAsStream("/data/" + path + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }
}
