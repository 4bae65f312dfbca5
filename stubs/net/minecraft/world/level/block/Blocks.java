package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for Minecraft's Blocks: the vanilla blocks the mod, its host and tests use. */
public final class Blocks {
    /**
     * A plain Block here, where Minecraft's air is an AirBlock.
     */
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block NETHER_PORTAL = register("nether_portal", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block HOPPER = register("hopper", new HopperBlock(BlockBehaviour.Properties.of()));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
