package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EntityType: a small registry of the types the example and tests use, created by factory. */
public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new);
    public static final EntityType<Mob> BLAZE = register("blaze", Mob::new);
    public static final EntityType<Mob> WITHER = register("wither", Mob::new);
    public static final EntityType<Mob> ENDER_DRAGON = register("ender_dragon", Mob::new);
    public static final EntityType<ItemEntity> ITEM = register("item", null);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", null);
    public static final EntityType<Player> PLAYER = register("player", null);

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) { this.factory = factory; }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), new EntityType<>(factory));
    }

    public static Identifier getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    public static Optional<EntityType<?>> byString(String id) { return Optional.ofNullable(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id))); }

    /**
     * Null when registered without a factory, and the reason is ignored; the game's item and
     * experience-orb types do create their entities.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
