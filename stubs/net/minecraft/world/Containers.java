package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Containers: drops a container's contents as item entities. */
public final class Containers {
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (!container.getItem(i).isEmpty()) {
                dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), container.removeItemNoUpdate(i));
            }
        }
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // One entity at block center; the game scatters split stacks randomly.
        level.addFreshEntity(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack));
    }
}
