/*
 * Adds glowing witches named "Watcher" that pulse buff waves to nearby monsters while the
 * "watchers" card is active. onEntityJoin gives each newly created non-witch monster a 3% chance
 * to spawn a Watcher at its position. onEntityTick then recognises Watchers by that exact name,
 * keeps them glowing and, every 80 game ticks, starts a ring that grows over eight ticks and
 * applies one random buff. Each Watcher's wave progress is kept in the shared WATCHER_WAVES map,
 * keyed by entity id, and advanced once per tick.
 */
package com.example.corruptioncards.card.effects;

import com.example.corruptioncards.card.WorldCardData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class WatchersEffect {
    public static final String CARD_ID = "watchers";
    private static final double WATCHER_SPAWN_CHANCE = 0.03;
    /**
     * One of these seven effects is picked uniformly for each wave.
     */
    private static final List<Holder<MobEffect>> WATCHER_BUFFS = List.of(
        MobEffects.DAMAGE_BOOST,
        MobEffects.DAMAGE_RESISTANCE,
        MobEffects.MOVEMENT_SPEED, 
        MobEffects.JUMP,
        MobEffects.REGENERATION,
        MobEffects.FIRE_RESISTANCE,
        MobEffects.ABSORPTION
    );

    /**
     * step counts the ticks since the wave started (0 to 8), and buff stays fixed for the whole
     * wave.
     */
    private record WaveData(int step, Holder<MobEffect> buff) {}
    private static final ConcurrentHashMap<Integer, WaveData> WATCHER_WAVES = new ConcurrentHashMap<>();

    private static boolean isCardInactive(ServerLevel level) {
        WorldCardData data = WorldCardData.get(level);
        return !data.getActivePermanentCards().contains(CARD_ID);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Entities loaded from saved chunks are skipped, so only fresh spawns can roll for a
        // Watcher.
        if (event.loadedFromDisk()) return;
        if (isCardInactive(level)) return;

        // Witches are excluded because the Watcher is itself a Witch, which is a Monster. Without
        // this check its own join could roll and chain further spawns.
        if (event.getEntity() instanceof Monster && !(event.getEntity() instanceof Witch)) {
            if (level.getRandom().nextDouble() < WATCHER_SPAWN_CHANCE) {
                Witch watcher = EntityType.WITCH.create(level);
                if (watcher != null) {
                    watcher.setPos(event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ());
                    watcher.setCustomName(Component.literal("Watcher").withStyle(ChatFormatting.DARK_PURPLE));
                    watcher.setCustomNameVisible(true);
                    level.addFreshEntity(watcher);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof Witch watcher)) return;
        // Identity rests only on the custom name text, so any witch bearing the name "Watcher" is
        // treated the same way.
        if (watcher.getCustomName() == null || !watcher.getCustomName().getString().equals("Watcher")) return;
        if (!(watcher.level() instanceof ServerLevel level)) return;
        if (isCardInactive(level)) return;
        if (!watcher.isAlive()) {
            WATCHER_WAVES.remove(watcher.getId());
            return;
        }

        // A 60-tick glow reapplied every tick never runs out while the card stays active.
        watcher.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false));
        if (level.getGameTime() % 10 == 0) {
            level.sendParticles(ParticleTypes.WITCH, watcher.getX(), watcher.getY() + 1.0, watcher.getZ(), 4, 0.5, 0.7, 0.5, 0.02);
        }

        // Every 80 ticks start a new expanding buff wave
        if (level.getGameTime() % 80 == 0) {
            // All Watchers share the game clock, so their waves start on the same tick. A wave
            // finishes in nine ticks, well before the next one overwrites its entry.
            Holder<MobEffect> chosenBuff = WATCHER_BUFFS.get(level.random.nextInt(WATCHER_BUFFS.size()));
            WATCHER_WAVES.put(watcher.getId(), new WaveData(0, chosenBuff));
        }

        WaveData waveData = WATCHER_WAVES.get(watcher.getId());
        if (waveData != null) {
            int waveStep = waveData.step();
            Holder<MobEffect> waveBuff = waveData.buff();
            int maxSteps = 8;

            if (waveStep < maxSteps) {
                // Trace: steps 0 to 7 give radii of 2, 4, and so on up to 16 blocks. At step 8 the
                // else branch removes the entry.
                double radius = (waveStep + 1) * 2.0;
                double cx = watcher.getX();
                double cy = watcher.getY() + 0.5;
                double cz = watcher.getZ();

                int particleCount = 24;
                for (int i = 0; i < particleCount; i++) {
                    double angle = 2.0 * Math.PI * i / particleCount;
                    double px = cx + radius * Math.cos(angle);
                    double pz = cz + radius * Math.sin(angle);
                    level.sendParticles(ParticleTypes.PORTAL, px, cy, pz, 1, 0, 0, 0, 0.05);
                }

                // The box is a cheap first filter. The squared-distance test below trims it to a
                // sphere of the current radius around the Watcher's feet.
                AABB searchBox = new AABB(
                    cx - radius, watcher.getY() - 3.0, cz - radius,
                    cx + radius, watcher.getY() + 4.0, cz + radius
                );

                for (Monster monster : level.getEntitiesOfClass(Monster.class, searchBox)) {
                    if (monster == watcher) continue;
                    if (monster.distanceToSqr(cx, watcher.getY(), cz) <= radius * radius) {
                        // Each hit gives level II (amplifier 1) for 80 ticks. Because the rings
                        // grow outward, a monster close to the Watcher is inside every later ring
                        // too, so its effect is reapplied on each step of the wave.
                        monster.addEffect(new MobEffectInstance(waveBuff, 80, 1, true, true));
                    }
                }
                WATCHER_WAVES.put(watcher.getId(), new WaveData(waveStep + 1, waveBuff));
            } else {
                WATCHER_WAVES.remove(watcher.getId());
            }
        }
    }
}
