/*
 * When the permanent card is active, zombies and zombified piglins joining a server level may be
 * handed a named wooden hoe and an unbreakable dyed helmet. Any zombie holding a wooden hoe then
 * has its melee goal swapped for a ranged goal. That goal closes in on the target, then spawns an
 * iron nugget item entity flying toward the target's eyes and records it with its shooter in a
 * static map. A level tick handler walks that map each tick: it draws a trail, discards the nugget
 * on block contact, damages the first non-zombie it touches, or expires it. Nuggets never added to
 * the map behave as ordinary items.
 */
package com.example.corruptioncards.card.effects;

import com.example.corruptioncards.card.WorldCardData;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.jetbrains.annotations.NotNull;

public class ZombieGunnerEffect {
    /**
     * Only onEntityJoin checks this id, so nuggets already in the map keep flying and hurting
     * after the card is removed.
     */
    public static final String CARD_ID = "gunner_zombies";

    // Тег для уникальной идентификации ИИ
    private static final String GOAL_TAG = "CorruptionGunnerGoalAdded";
    // Тег для уникальной идентификации пули
    private static final String BULLET_TAG = "ZombieBulletNugget";
    /**
     * A nugget carrying this tag leaves a flame trail and sets its victim on fire; any other
     * nugget leaves smoke and only deals damage.
     */
    private static final String NETHER_BULLET_TAG = "NetherZombieBulletNugget";

    // Хэш-карта для хранения активных пуль и их владельцев
    private static final ConcurrentHashMap<ItemEntity, LivingEntity> ACTIVE_BULLETS = new ConcurrentHashMap<>();

    // ==========================================================
    // 1. ВЫДАЧА ГИБРИДНОГО ОРУЖИЯ ПРИ СПАВНЕ
    // ==========================================================
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, because WorldCardData.get needs a ServerLevel.
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        WorldCardData data = WorldCardData.get(level);
        if (!data.getActivePermanentCards().contains(CARD_ID)) return;

        // Обрабатываем зомби (и Зомби-свиней)
        if (event.getEntity() instanceof Zombie zombie) {
            if (!zombie.isAlive()) return;

            // Piglins may be re-armed when they hold a golden sword or nothing, while other
            // zombies need an empty main hand. A zombie reloaded with its hoe never qualifies, so
            // it is not rolled again.
            boolean isPiglin = zombie instanceof ZombifiedPiglin;
            boolean canEquipGun = isPiglin ?
                    (zombie.getMainHandItem().is(Items.GOLDEN_SWORD) || zombie.getMainHandItem().isEmpty()) :
                    zombie.getMainHandItem().isEmpty();

            // Выдаем оружие 30% зомби
            if (canEquipGun && zombie.getRandom().nextFloat() < 0.30f) {
                // The 30% roll uses nextFloat in [0,1): a draw of 0.29 arms the zombie, a draw of
                // 0.30 does not.
                ItemStack hoe = new ItemStack(Items.WOODEN_HOE);

                String gunName = isPiglin ? "Nether-Corrupted Handgun" : "Improvised Handgun";
                ChatFormatting nameColor = isPiglin ? ChatFormatting.GOLD : ChatFormatting.RED;
                hoe.set(DataComponents.CUSTOM_NAME, Component.literal(gunName).withStyle(nameColor, ChatFormatting.BOLD));

                List<Component> loreLines = isPiglin ? List.of(
                        Component.literal("Scorched by the relentless heat of the Nether...").withStyle(ChatFormatting.GRAY),
                        Component.literal("...this strange tool fires molten lead at the blasphemous intruders.").withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC)
                ) : List.of(
                        Component.literal("It looks like an ordinary wooden hoe to you...").withStyle(ChatFormatting.GRAY),
                        Component.literal("...yet in the hands of the corrupted, it barks like a real firearm.").withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC)
                );
                hoe.set(DataComponents.LORE, new ItemLore(loreLines));

                // The hoe is set before the goal check further down in this method, so a freshly
                // armed zombie gets the ranged goal during the same join.
                zombie.setItemSlot(EquipmentSlot.MAINHAND, hoe);
                // A drop chance of 0.005 means about one kill in two hundred drops the gun, and
                // the helmet's 0 keeps it from dropping at all.
                zombie.setDropChance(EquipmentSlot.MAINHAND, 0.005f);

                ItemStack helmet = new ItemStack(Items.LEATHER_HELMET);
                helmet.set(DataComponents.DYED_COLOR, new DyedItemColor(0xFFD700, true));
                helmet.set(DataComponents.UNBREAKABLE, new Unbreakable(true));

                zombie.setItemSlot(EquipmentSlot.HEAD, helmet);
                zombie.setDropChance(EquipmentSlot.HEAD, 0f);
            }

            // Если у зомби мотыга, а нашего ИИ ещё нет (тег сохраняется с чанком, ИИ - нет)
            if (zombie.getMainHandItem().is(Items.WOODEN_HOE) && zombie.goalSelector.getAvailableGoals().stream()
                    .noneMatch(wrappedGoal -> wrappedGoal.getGoal() instanceof ZombieGunnerGoal)) {
                // Метим зомби
                zombie.getTags().add(GOAL_TAG);

                // Вырезаем дефолтный ближний бой
                zombie.goalSelector.getAvailableGoals().removeIf(wrappedGoal ->
                        wrappedGoal.getGoal() instanceof MeleeAttackGoal);

                // Добавляем наш кастомный ИИ
                zombie.goalSelector.addGoal(1, new ZombieGunnerGoal(zombie));
            }
        }
    }

    // ==========================================================
    // 2. ИЗОЛИРОВАННЫЙ ГЛОБАЛЬНЫЙ ТАЙМЕР ПУЛЬ
    // ==========================================================
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Bullets are only handled on the server side.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (ACTIVE_BULLETS.isEmpty()) return;

        // An entry is dropped from the map whenever the lambda returns true, so every branch that
        // discards a bullet must also return true.
        ACTIVE_BULLETS.entrySet().removeIf(entry -> {
            ItemEntity bullet = entry.getKey();
            LivingEntity shooter = entry.getValue();

            // Если пуля уже исчезла сама (время жизни кончилось) - удаляем из карты
            if (bullet == null || !bullet.isAlive()) return true;
            // The map is shared by all levels, so each level's tick skips bullets that live in
            // another level and leaves them for that level's own tick.
            if (bullet.level() != level) return false;

            // The tag was added in fireShot before the bullet was stored, so the check is already
            // correct on the bullet's first processed tick.
            boolean isNetherBullet = bullet.getTags().contains(NETHER_BULLET_TAG);

            // Частицы дыма/пламени при полете (1 частица за тик)
            if (isNetherBullet) {
                level.sendParticles(ParticleTypes.FLAME, bullet.getX(), bullet.getY(), bullet.getZ(), 1, 0.05, 0.05, 0.05, 0.01);
            } else {
                level.sendParticles(ParticleTypes.SMOKE, bullet.getX(), bullet.getY(), bullet.getZ(), 1, 0.05, 0.05, 0.05, 0.0);
            }

            // ПРОВЕРКА СТОЛКНОВЕНИЯ С БЛОКОМ
            if (bullet.horizontalCollision || bullet.verticalCollision) {
                // The collision flags come from the entity's own movement on its last tick, so a
                // bullet stops at the first block face it meets.
                level.playSound(null, bullet.getX(), bullet.getY(), bullet.getZ(), SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.HOSTILE, 1.2f, 2.0f);
                level.sendParticles(ParticleTypes.SPIT, bullet.getX(), bullet.getY(), bullet.getZ(), 3, 0.1, 0.1, 0.1, 0.1);
                bullet.discard();
                return true; // Удаляем
            }

            // ПОИСК ЖИВЫХ СУЩЕСТВ ВОКРУГ (Радиус задевания ~0.5 блока)
            AABB searchBox = bullet.getBoundingBox().expandTowards(bullet.getDeltaMovement()).inflate(0.5);
            // The box spans the bullet's next step, so a fast bullet can't jump over a target. The
            // 0.5 inflation on each side lets a near miss still count as a hit, and only living
            // entities are returned.
            List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, searchBox, LivingEntity::isAlive);

            // The loop returns at the first non-zombie, so each bullet hurts at most one entity,
            // chosen by the order getEntitiesOfClass gives. Skipping every Zombie, piglins
            // included, keeps a bullet from hitting its shooter or other gunners, but players and
            // other mobs can still be struck.
            for (LivingEntity target : targets) {
                // Если это любой зомби — игнорируем
                if (target instanceof Zombie) continue;

                // Урон стрелой от имени стрелка или общий урон, если стрелок мёртв
                DamageSource fakeSource;
                // While the shooter is alive, the damage counts as arrow damage with the bullet as
                // the direct source and the zombie as the attacker. Once the shooter is dead,
                // plain generic damage is used.
                if (shooter != null && shooter.isAlive()) {
                    fakeSource = level.damageSources().source(DamageTypes.ARROW, bullet, shooter);
                } else {
                    fakeSource = level.damageSources().generic();
                }

                // Наносим гарантированный урон
                target.hurt(fakeSource, 4.0f);

                // Если пуля адская — поджигаем цель
                if (isNetherBullet) {
                    target.setRemainingFireTicks(80); // 4 секунды
                }

                // ЭФФЕКТЫ ПОПАДАНИЯ
                level.playSound(null, bullet.getX(), bullet.getY(), bullet.getZ(), SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.HOSTILE, 1.4f, 1.3f);
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.REDSTONE_BLOCK.defaultBlockState()), bullet.getX(), bullet.getY(), bullet.getZ(), 6, 0.2, 0.2, 0.2, 0.1);

                bullet.discard(); // Мгновенно удаляем пулю из мира
                return true; // Удаляем
            }

            // Искусственное время жизни (2 секунды = 40 тиков)
            if (bullet.tickCount > 40) {
                // Expiry is checked only after the hit test, so a bullet can still hit on its last
                // tick. It is discarded once it is 41 ticks old.
                bullet.discard();
                return true;
            }

            return false;
        });
    }

    // ==========================================================
    // 3. СЕРДЦЕ ЭФФЕКТА: КАСТОМНЫЙ ИИ СТРЕЛКА
    // ==========================================================
    public static class ZombieGunnerGoal extends Goal {
        private final Zombie zombie;
        /**
         * Set from zombie.getTarget() by canUse and canContinueToUse, so tick and fireShot always
         * see the target from the latest check.
         */
        private LivingEntity target;
        /**
         * Counts down once per tick in tick(); a shot can fire only when it reaches zero.
         */
        private int attackCooldown = 0; // Задержка между выстрелами
        /**
         * Counts ticks of unbroken line of sight. It resets to zero when sight is lost, and again
         * in start and stop.
         */
        public int seeTime = 0; // Таймер "виденья" игрока

        public ZombieGunnerGoal(Zombie zombie) {
            this.zombie = zombie;
            // Claiming MOVE and LOOK stops the goal selector from running other goals that need
            // movement or head control at the same time.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (zombie == null || !zombie.isAlive()) return false;
            // Цель активна ТОЛЬКО если зомби держит нашу мотыгу-оружие
            if (!zombie.getMainHandItem().is(Items.WOODEN_HOE)) return false;

            target = zombie.getTarget();
            // The range is compared in squared blocks: 32 blocks is 1024, so a target 33 blocks
            // away (1089) fails.
            return target != null && target.isAlive() && zombie.distanceToSqr(target) <= (32.0 * 32.0);
        }

        @Override
        public boolean canContinueToUse() {
            // Если зомби выбросил оружие — отключаемся
            if (zombie == null || !zombie.isAlive() || !zombie.getMainHandItem().is(Items.WOODEN_HOE)) return false;

            target = zombie.getTarget();
            return target != null && target.isAlive() && zombie.distanceToSqr(target) <= (32.0 * 32.0);
        }

        @Override
        public void start() {
            // Tick decrements the cooldown before testing it, so from 15 the first shot can fire
            // on the 15th tick at the earliest.
            this.attackCooldown = 15; // Небольшая первоначальная задержка
            this.seeTime = 0;
        }

        @Override
        public void stop() {
            this.target = null;
            this.seeTime = 0;
            if (zombie != null && zombie.isAlive()) {
                // Without this, the zombie would keep following the last path set by tick after
                // the goal ends.
                zombie.getNavigation().stop();
            }
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Ticking every game tick keeps the cooldown and seeTime in real ticks instead of
            // goal-selector steps.
            return true;
        }

        @Override
        public void tick() {
            if (target == null || !target.isAlive()) return;

            // Принудительно держим цель
            if (zombie.getTarget() != target) {
                // The target is set again in case some other logic changed it, so the zombie keeps
                // aiming at the target this goal chose.
                zombie.setTarget(target);
            }

            double distanceSq = zombie.distanceToSqr(target.getX(), target.getY(), target.getZ());
            boolean canSee = zombie.getSensing().hasLineOfSight(target);

            // Накапливаем "видение" цели
            if (canSee) {
                seeTime++;
            } else {
                seeTime = 0;
            }

            // Зомби всегда смотрит на игрока
            zombie.getLookControl().setLookAt(target, 30f, 30f);

            // ЛОГИКА СБЛИЖЕНИЯ
            double rangeSq = 12.0 * 12.0; // Дистанция остановки

            // Beyond 12 blocks (144 squared) the zombie walks toward the target with a 1.25 speed
            // modifier; closer than that it stands still. Between 12 and 16 blocks it can walk and
            // shoot at once. At 14 blocks, 196 is over 144, so it keeps walking, and 196 is under
            // 256, so it may fire.
            if (distanceSq > rangeSq) {
                // Игрок далеко — идем к нему
                zombie.getNavigation().moveTo(target, 1.25);
            } else {
                // БЛИЖЕ 12 БЛОКОВ - ПРЕКРАЩАЕМ ИДТИ К ИГРОКУ
                zombie.getNavigation().stop();
            }

            // --- ЛОГИКА СТРЕЛЬБЫ ---
            if (attackCooldown > 0) {
                // The cooldown keeps counting down even without line of sight, so the zombie can
                // fire as soon as it sees the target again.
                attackCooldown--;
            }

            // Если видим и пришло время стрелять
            if (distanceSq <= (16.0 * 16.0) && canSee && attackCooldown <= 0) {
                // Выстрел
                fireShot();

                // Задержка между выстрелами
                attackCooldown = 35;
            }
        }

        /**
         * Resetting the cooldown to 35 in tick gives one shot every 35 ticks while the target
         * stays visible and within 16 blocks.
         */
        private void fireShot() {
            if (!(zombie.level() instanceof ServerLevel serverLevel)) return;
            if (target == null) return;

            // Выстрел
            serverLevel.playSound(null, zombie.getX(), zombie.getY(), zombie.getZ(), SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.HOSTILE, 1.5f, 0.7f);

            boolean isPiglin = zombie instanceof ZombifiedPiglin;

            // Создаем пулю
            ItemEntity bullet = createBullet(serverLevel);

            // Добавляем нужный тег
            if (isPiglin) {
                bullet.getTags().add(NETHER_BULLET_TAG);
            } else {
                bullet.getTags().add(BULLET_TAG);
            }

            // The bullet is stored only after it is added to the level, and the map value is the
            // zombie, which is needed later for damage credit.
            serverLevel.addFreshEntity(bullet);
            ACTIVE_BULLETS.put(bullet, zombie);
        }

        @NotNull
        private ItemEntity createBullet(ServerLevel serverLevel) {
            // The bullet travels from eye to eye, so it aims at head height whatever the sizes of
            // the two mobs.
            Vec3 startPos = zombie.getEyePosition();
            Vec3 targetPos = target.getEyePosition();
            Vec3 direction = targetPos.subtract(startPos);
            // If the eyes are less than 0.01 blocks apart (squared length under 0.0001),
            // normalizing would be unstable, so the zombie's look direction is used instead.
            if (direction.lengthSqr() < 0.0001) {
                direction = zombie.getLookAngle();
            } else {
                direction = direction.normalize();
            }

            // Создаем пулю (предмет-самородок) в стволе огнестрела
            ItemEntity bullet = new ItemEntity(
                    serverLevel,
                    startPos.x,
                    startPos.y - 0.2,
                    startPos.z,
                    new ItemStack(Items.IRON_NUGGET)
            );

            // Настройки физики полета
            bullet.setPickUpDelay(Short.MAX_VALUE);
            bullet.setNoGravity(true); // Пуля не падает на землю

            // Сообщаем пуле скорость в направлении цели
            double speed = 2.6;
            // The starting speed is 2.6 blocks per tick, so a target 13 blocks away is reached
            // within about five ticks.
            bullet.setDeltaMovement(direction.scale(speed));
            return bullet;
        }
    }
}
