package net.minecraft.world.inventory;

/** Stand-in for Minecraft's ContainerData. */
public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}
