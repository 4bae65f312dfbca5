package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource. */
public interface RandomSource {
    float nextFloat();
    int nextInt(int bound);
    void setSeed(long seed);

    static RandomSource create() { return create(new Random().nextLong()); }

    /**
     * Wraps java.util.Random; the game returns its own generator class.
     */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
            @Override public void setSeed(long s) { random.setSeed(s); }
        };
    }
}
