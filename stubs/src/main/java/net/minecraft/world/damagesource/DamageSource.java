// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/**
 * Holds the damage type's key, where the game's DamageSource holds a Holder of it.
 */
public record DamageSource(ResourceKey<DamageType> type, Entity getDirectEntity, Entity getEntity) {
}
