package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Stand-in for Minecraft's LootTable: fixed drops, plus drops that need a player kill (the game's killed_by_player condition). */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), List.of());
    private final List<ItemStack> drops;
    private final List<ItemStack> playerKillDrops;

    public LootTable(List<ItemStack> drops, List<ItemStack> playerKillDrops) { this.drops = drops; this.playerKillDrops = playerKillDrops; }

    /**
     * There are no pools or random rolls, so every listed stack is copied on each call.
     */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> result = new ArrayList<>();
        drops.forEach(stack -> result.add(stack.copy()));
        if (params.getOptionalParameter(LootContextParams.LAST_DAMAGE_PLAYER) != null) playerKillDrops.forEach(stack -> result.add(stack.copy()));
        return result;
    }
}
