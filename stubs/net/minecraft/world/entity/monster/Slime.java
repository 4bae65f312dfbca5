package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Slime: its size. */
public class Slime extends Mob {
    private int size = 4;

    public Slime(EntityType<? extends Slime> type, Level level) { super(type, level); }

    public int getSize() { return size; }
    public void setSize(int size, boolean resetHealth) { this.size = size; }
}
