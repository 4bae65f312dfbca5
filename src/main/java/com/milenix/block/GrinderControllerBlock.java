/*
 * Controller block of the grinder cube, holding a horizontal FACING and an ACTIVE flag in its
 * state. getStateForPlacement turns the front toward the placer. setPlacedBy then records the
 * owner and asks the block entity to check for a finished cube. The block entity is ticked only on
 * the server, and using the block opens that entity's menu for a server player.
 */
package com.milenix.block;

import com.milenix.MileNixMod;
import com.milenix.block.entity.GrinderControllerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The grinder's controller. Its front faces the placer, ACTIVE shows that it is grinding, and its
 * block entity does the work on the server tick.
 */
public class GrinderControllerBlock extends Block implements EntityBlock {
    /**
     * Reuses the standard horizontal facing property, so FACING only ever holds north, south, east
     * or west.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    public GrinderControllerBlock(Properties properties) {
        super(properties);
        // A fresh controller faces north and starts inactive; placement overrides only FACING.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(ACTIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: a placer looking south gets a controller facing north, as in
        // GrinderWorld.placeController.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GrinderControllerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null on the client or for any other block-entity type means only the server
        // ever runs serverTick.
        if (level.isClientSide() || type != MileNixMod.GRINDER_BE.get()) return null;
        // The lambda is typed for the grinder entity and then cast to the caller's T; this is
        // sound only because the type check above matched.
        return (BlockEntityTicker<T>) (BlockEntityTicker<GrinderControllerBlockEntity>) (l, pos, s, be) -> be.serverTick();
    }

    // Records who placed the grinder, then looks for a finished cube around it.
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // A null placer still triggers the cube recheck but leaves the owner unset.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof GrinderControllerBlockEntity be) {
            if (placer != null) be.setOwnerUUID(placer.getUUID());
            be.recheckMultiblock();
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu opens only on the server and only for a ServerPlayer, yet both sides return
        // SUCCESS, so the click counts as handled either way.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof GrinderControllerBlockEntity be && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(be);
        }
        return InteractionResult.SUCCESS;
    }
}
