/** Stand-in for Apotheosis's GenContext, written only from how ApotheosisCompat calls it: keeps the random and player. */
package dev.shadowsoffire.apotheosis.tiers;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

public record GenContext(RandomSource rand, Player player) {
    public static GenContext forPlayer(RandomSource rand, Player player) { return new GenContext(rand, player); }
}
