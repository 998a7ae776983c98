/*
 * Scales hostile mobs and the ender dragon for multiplayer when they join a server level. With
 * more than one player online, onEntitySpawn passes the entity to applyScaling. applyScaling
 * multiplies max health and attack damage, adds armor and sets a flag in the entity's persistent
 * data so it is scaled only once.
 */
package com.example.corruptioncards.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class MobScalingHandler {

    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, so attributes are only changed on the server.
        if (!(event.getEntity().level() instanceof ServerLevel level)) return;

        int playerCount = level.getServer().getPlayerCount();
        // The count is for the whole server, not this level, and zero or one player leaves the mob
        // unchanged.
        if (playerCount <= 1) return;

        if (event.getEntity() instanceof Monster monster) {
            applyScaling(monster, playerCount);
        } else if (event.getEntity() instanceof EnderDragon dragon) {
            applyScaling(dragon, playerCount);
        }
    }

    private static void applyScaling(LivingEntity entity, int playerCount) {
        CompoundTag data = entity.getPersistentData();
        // Persistent data is saved with the entity, so a mob that rejoins a level (for example
        // after its chunk reloads) is not multiplied a second time.
        if (data.getBoolean("MultiplayerScaled")) return;

        // Базовые множители для каждого игрока сверх первого
        double hpMultiplier = 1.0 + ((playerCount - 1) * 0.35);
        double dmgMultiplier = 1.0 + ((playerCount - 1) * 0.20);
        
        // Жесткий лимит множителей
        hpMultiplier = Math.min(3.5, hpMultiplier);
        // Example: 3 players give health ×1.7 and damage ×1.4; at 9 players health would be 3.8
        // and damage 2.6, so both are clamped to 3.5 and 2.5.
        dmgMultiplier = Math.min(2.5, dmgMultiplier);

        AttributeInstance maxHealthAttr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealthAttr != null) {
            double newMaxHp = maxHealthAttr.getBaseValue() * hpMultiplier;
            maxHealthAttr.setBaseValue(newMaxHp);
            // Current health is raised to the new maximum so the mob starts at full scaled health.
            entity.setHealth((float) newMaxHp);
        }

        AttributeInstance attackDmgAttr = entity.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attackDmgAttr != null) {
            attackDmgAttr.setBaseValue(attackDmgAttr.getBaseValue() * dmgMultiplier);
        }
        
        AttributeInstance armorAttr = entity.getAttribute(Attributes.ARMOR);
        if (armorAttr != null) {
            // Каждый игрок сверх первого дает +1.5 к общей броне (до 15)
            double extraArmor = Math.min(15.0, (playerCount - 1) * 1.5);
            // Example: 3 players add 3 armor; the 15 cap is reached at 11 players.
            armorAttr.setBaseValue(armorAttr.getBaseValue() + extraArmor);
        }

        data.putBoolean("MultiplayerScaled", true);
    }
}
