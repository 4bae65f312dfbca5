package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's BlockPlaceContext: where and by whom a block is placed, and which way the placer looks. */
public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction horizontalDirection;

    /**
     * Takes the position and facing as given; Minecraft derives them from a hit result and the
     * player's view.
     */
    public BlockPlaceContext(Level level, Player player, ItemStack stack, BlockPos pos, Direction horizontalDirection) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.horizontalDirection = horizontalDirection;
    }

    public Level getLevel() { return level; }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return stack; }
    public BlockPos getClickedPos() { return pos; }
    public Direction getHorizontalDirection() { return horizontalDirection; }
}
