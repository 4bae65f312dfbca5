package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's ServerLevel: its server, difficulty and a tick that runs block entity tickers. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DamageSources damageSources = new DamageSources();

    public ServerLevel(MinecraftServer server) { super(false); this.server = server; }

    public MinecraftServer getServer() { return server; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * Difficulty here is fixed and ignores the position, whereas Minecraft derives it from world
     * difficulty, day time, moon phase and the chunk's inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(0); }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = be.getBlockState();
            if (!be.isRemoved() && state.getBlock() instanceof EntityBlock block) tick(block.getTicker(this, state, be.getType()), be);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(BlockEntityTicker<T> ticker, BlockEntity be) {
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), (T) be);
    }
}
