package com.milenix.block;

import com.milenix.block.entity.GrinderControllerBlockEntity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * One of the 26 frame blocks of the grinder cube. POSITION 0 is a detached frame; a formed cube
 * stamps 1..26 and the controller's FACING on its frames.
 */
public class GrinderFrameBlock extends Block {
    public static final IntegerProperty POSITION = IntegerProperty.create("position", 0, 26);
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public GrinderFrameBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(POSITION, 0).setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POSITION, FACING);
    }

    // A new frame may complete a cube, so nearby controllers look again.
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!oldState.is(this)) {
            forEachController(level, pos, GrinderControllerBlockEntity::recheckMultiblock);
        }
    }

    // Removing a stamped frame breaks the cube it belonged to; an intact neighbouring cube re-forms.
    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        if (state.getValue(POSITION) != 0) {
            forEachController(level, pos, controller -> { controller.onMultiblockBroken(); controller.recheckMultiblock(); });
        }
    }

    // A controller sits at most 2 blocks from any frame of its cube.
    private static void forEachController(Level level, BlockPos pos, Consumer<GrinderControllerBlockEntity> action) {
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    if (level.getBlockEntity(pos.offset(x, y, z)) instanceof GrinderControllerBlockEntity controller) {
                        action.accept(controller);
                    }
                }
            }
        }
    }
}
