package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

/** Stand-in for Minecraft's BlockBehaviour: its properties and the hooks the world calls. */
public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {}
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    /** The block's physics, tools and drops have no effect here. */
    public static class Properties {
        public static Properties of() { return new Properties(); }
        public Properties strength(float strength) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties noOcclusion() { return this; }
        public Properties noCollision() { return this; }
        public Properties replaceable() { return this; }
        public Properties noLootTable() { return this; }
        public Properties liquid() { return this; }
        public Properties pushReaction(PushReaction reaction) { return this; }
        /**
         * The key is ignored here; the game keeps it and fails to build a block whose properties
         * lack one.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }
    }
}
