package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's Items: the vanilla items the mod, its host and tests use. */
public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item.Properties());
    public static final Item SLIME_BALL = register("slime_ball", new Item.Properties());
    public static final Item APPLE = register("apple", new Item.Properties());
    public static final Item NETHER_STAR = register("nether_star", new Item.Properties());
    public static final Item STONE_SWORD = register("stone_sword", new Item.Properties().durability(131));
    public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().durability(250));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().durability(1561));
    public static final Item LEATHER_HELMET = register("leather_helmet", new Item.Properties().durability(55));
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item.Properties().durability(80));
    public static final Item LEATHER_LEGGINGS = register("leather_leggings", new Item.Properties().durability(75));
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item.Properties().durability(65));
    public static final Item IRON_HELMET = register("iron_helmet", new Item.Properties().durability(165));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item.Properties().durability(240));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item.Properties().durability(225));
    public static final Item IRON_BOOTS = register("iron_boots", new Item.Properties().durability(195));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item.Properties().durability(363));

    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }

    /**
     * Not part of Minecraft's Items; an item missing from the registry gives its toString instead
     * of an id.
     */
    static String nameOf(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return id == null ? item.toString() : id.toString();
    }
}
