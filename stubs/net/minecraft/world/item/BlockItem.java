package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's BlockItem: places its block as a player does. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        if (state == null || !context.getLevel().setBlock(context.getClickedPos(), state, 11)) return InteractionResult.FAIL;
        BlockState placed = context.getLevel().getBlockState(context.getClickedPos());
        block.setPlacedBy(context.getLevel(), context.getClickedPos(), placed, context.getPlayer(), context.getItemInHand());
        // Always shrinks, even for creative players, unlike the game.
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
