/*
 * Strengthens hostile mobs as they first appear while "escalation" is among the world's active
 * permanent cards. onEntityJoin reads the local difficulty at the spawn position, doubles its
 * special multiplier and uses the result to raise max health and armor. Above a higher threshold
 * it also hands the mob to upgradeMobEquipment, which may enchant some of its gear. A
 * persistent-data flag marks each monster that passes the spawn check, so it is processed at most
 * once.
 */
package com.example.corruptioncards.card.effects;

import com.example.corruptioncards.card.WorldCardData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class EscalationEffect {
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, because WorldCardData is only read from a ServerLevel.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        WorldCardData data = WorldCardData.get(serverLevel);
        if (!data.getActivePermanentCards().contains("escalation")) return;

        if (event.getEntity() instanceof Monster monster) {
            // Safer to check if it's JUST spawned.
            if (monster.tickCount == 0 && !monster.getPersistentData().contains("EscalationBoosted")) {
                // Worked example: a special multiplier of 0.3 gives 0.6 below. A mob with base
                // health 20 then gains 20 × 0.15 = 3 (23 total) and 1.5 armor, and it qualifies
                // for equipment upgrades since 0.6 > 0.4.
                DifficultyInstance difficulty = serverLevel.getCurrentDifficultyAt(monster.blockPosition());
                float multiplier = difficulty.getSpecialMultiplier();
                
                // Double the local difficulty multiplier, capped at 2.0
                float scaledMultiplier = Math.min(multiplier * 2.0f, 2.0f);

                // Near-zero difficulty skips every change, but the flag below is still set. Such a
                // mob is therefore never scaled later, even if difficulty rises.
                if (scaledMultiplier > 0.05f) {
                    // 1. Health & Armor Scaling (Max +50% health, up to +5 armor)
                    AttributeInstance healthAttr = monster.getAttribute(Attributes.MAX_HEALTH);
                    if (healthAttr != null) {
                        double boost = healthAttr.getBaseValue() * (0.25 * scaledMultiplier);
                        healthAttr.setBaseValue(healthAttr.getBaseValue() + boost);
                        // This runs after the base value changes, so the mob starts at full health
                        // for its new maximum rather than keeping the old value.
                        monster.setHealth(monster.getMaxHealth());
                    }
                    
                    AttributeInstance armorAttr = monster.getAttribute(Attributes.ARMOR);
                    if (armorAttr != null) {
                        armorAttr.setBaseValue(armorAttr.getBaseValue() + (2.5 * scaledMultiplier));
                    }

                    // 2. Equipment Scaling (Chance increases with higher difficulty)
                    if (scaledMultiplier > 0.4f) {
                        upgradeMobEquipment(monster, serverLevel, scaledMultiplier);
                    }
                }
                
                // Add a persistent tag so we don't scale it again if it re-joins (e.g. dimension change)
                monster.getPersistentData().putBoolean("EscalationBoosted", true);
            }
        }
    }

    /**
     * Visits each equipment slot of type HAND or HUMANOID_ARMOR. For a non-empty, enchantable item
     * with no enchantments yet, it rolls once and on success adds one random non-curse enchantment
     * that fits the item. Slots of any other type are never touched, and an item that already
     * carries enchantments is left as it is.
     */
    private static void upgradeMobEquipment(Monster mob, ServerLevel level, float multiplier) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.getType() == EquipmentSlot.Type.HAND || slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
                ItemStack stack = mob.getItemBySlot(slot);
                if (!stack.isEmpty() && stack.isEnchantable() && stack.getTagEnchantments().isEmpty()) {
                    // Enchant chance is 25% per unit of multiplier (50% at max)
                    if (level.random.nextFloat() < 0.25f * multiplier) {
                        // The registry is looked up again for every slot that wins the roll. If
                        // the enchantment registry were absent, registryOrThrow would throw here.
                        Registry<Enchantment> enchantRegistry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
                        List<Holder<Enchantment>> fittingEnchantments = new ArrayList<>();
                        // Only enchantments that fit the item and aren't curses.
                        enchantRegistry.holders().filter(h -> h.value().canEnchant(stack) && !h.is(EnchantmentTags.CURSE)).forEach(fittingEnchantments::add);
                        
                        if (!fittingEnchantments.isEmpty()) {
                            Holder<Enchantment> hEnchant = fittingEnchantments.get(level.random.nextInt(fittingEnchantments.size()));
                            // Enchantment level from 1 up to 3, at most the enchantment's own max
                            int levelBoost = Math.min(Math.max(1, (int)(multiplier * 1.5f)), hEnchant.value().getMaxLevel());
                            stack.enchant(hEnchant, levelBoost);
                        }
                    }
                }
            }
        }
    }
}
