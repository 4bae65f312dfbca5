/** Stand-in for Apotheosis's LootRarity, written only from how ApotheosisCompat calls it: a named rarity picked at random. */
package dev.shadowsoffire.apotheosis.loot;

import dev.shadowsoffire.apotheosis.tiers.GenContext;
import java.util.List;

public record LootRarity(String name) {
    private static final List<LootRarity> ALL = List.of(new LootRarity("common"), new LootRarity("rare"), new LootRarity("epic"));

    public static LootRarity random(GenContext ctx) { return ALL.get(ctx.rand().nextInt(ALL.size())); }
}
