/** Stand-in for Apotheosis's InvaderRegistry, written only from how ApotheosisCompat calls it: one fixed invader. */
package dev.shadowsoffire.apotheosis.mobs.registries;

import dev.shadowsoffire.apotheosis.mobs.types.Invader;
import dev.shadowsoffire.apotheosis.tiers.GenContext;

public class InvaderRegistry {
    public static final InvaderRegistry INSTANCE = new InvaderRegistry();
    private final Invader invader = new Invader();

    public Invader getRandomItem(GenContext ctx) { return invader; }
}
