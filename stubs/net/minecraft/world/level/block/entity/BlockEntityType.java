package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's BlockEntityType: the blocks it is valid for. */
public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<HopperBlockEntity> HOPPER = new BlockEntityType<>(HopperBlockEntity::new, Set.of(Blocks.HOPPER));

    private final Set<Block> validBlocks;

    /**
     * The factory is dropped here, so no instance can be made from this type.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.validBlocks = validBlocks; }

    public Set<Block> getValidBlocks() { return validBlocks; }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
}
