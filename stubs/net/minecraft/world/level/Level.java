package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's Level: block states and block entities by position, redstone signals,
 * entities, played sounds and game time. setBlock runs the placement and removal hooks as the game does.
 */
public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final RandomSource random = RandomSource.create();
    protected long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    /**
     * Empty here, where Minecraft gives the world's registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Unlike Minecraft, no light, shape or client updates follow the change, and of the flags only
     * bit 1 is read.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        states.put(pos, state);
        boolean blockChanged = !old.is(state.getBlock());
        BlockEntity be = blockEntities.get(pos);
        if (blockChanged && be != null) {
            if (!clientSide) be.preRemoveSideEffects(pos, old);
            be.setRemoved();
            blockEntities.remove(pos);
        }
        if (blockChanged && this instanceof ServerLevel serverLevel && (flags & 1) != 0) {
            old.affectNeighborsAfterRemoval(serverLevel, pos, false);
        }
        if (!clientSide) state.onPlace(this, pos, old, false);
        if (blockChanged && state.getBlock() instanceof EntityBlock block) {
            setBlockEntity(block.newBlockEntity(pos, state));
        } else if (blockEntities.get(pos) != null) {
            blockEntities.get(pos).setBlockState(state);
        }
        return true;
    }

    public void setBlockEntity(@Nullable BlockEntity be) {
        if (be == null) return;
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    /**
     * Empty here; a Minecraft server sends the change to the clients tracking that position.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** Stand-in: the redstone power a source at this position gives its neighbours. */
    public void setSignal(BlockPos pos, int power) { signals.put(pos, power); }

    /**
     * Reads only powers stored by setSignal; Minecraft asks each neighbouring block for the signal
     * it emits.
     */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (signals.getOrDefault(pos.relative(d), 0) > 0) return true;
        return false;
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, null, null, context);
    }
}
