// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one, its size and its base health, armour and attack damage. */
public class EntityType<T extends Entity> {
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>(EnderDragon::new, 16, 8, 200, 0, 0);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, 0.25f, 0.25f, 0, 0, 0);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6f, 1.8f, 20, 0, 1);
    public static final EntityType<Witch> WITCH = new EntityType<>(Witch::new, 0.6f, 1.95f, 26, 0, 2);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, 0.6f, 1.95f, 20, 2, 3);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = new EntityType<>(ZombifiedPiglin::new, 0.6f, 1.95f, 20, 2, 5);

    private final EntityFactory<T> factory;
    final float width;
    final float height;
    /**
     * The game keeps these in a separate default attribute table, not on the type.
     */
    final double maxHealth;
    final double armor;
    final double attackDamage;

    EntityType(EntityFactory<T> factory, float width, float height, double maxHealth, double armor, double attackDamage) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.armor = armor;
        this.attackDamage = attackDamage;
    }

    /**
     * For PLAYER, whose factory is null, this throws a NullPointerException; the game's player
     * type gives null instead.
     */
    public T create(Level level) {
        return factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
