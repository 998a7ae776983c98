/*
 * Checks the server-side card effects and player-count scaling on a test world. Mobs are spawned
 * through addFreshEntity, so the join-level handlers run, and then attributes, gear, goals and
 * effects are read back from them. Escalation is checked against the level's multiplier, Watchers
 * against spawn rate and wave timing, and gunner zombies against gear, goals and bullet hits.
 * Monster stats are checked against the number of players online. Random outcomes are checked with
 * wide bounds over many spawns.
 */
package com.example.corruptioncards;

import static org.junit.jupiter.api.Assertions.*;

import com.example.corruptioncards.card.effects.ZombieGunnerEffect;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.Test;

class WorldEffectsTest extends GameTest {
    /**
     * A box large enough to hold every mob these tests place.
     */
    private static final AABB EVERYWHERE = new AABB(-1000, -1000, -1000, 1000, 1000, 1000);

    /**
     * The position is set before addFreshEntity, so spawn-time handlers see the mob at its final
     * x.
     */
    private <T extends Mob> T spawn(EntityType<T> type, double x) {
        T mob = type.create(server.overworld());
        mob.setPos(x, 0, 0);
        server.overworld().addFreshEntity(mob);
        return mob;
    }

    /**
     * The attribute's current value, with modifiers.
     */
    private static double value(Mob mob, Holder<Attribute> attribute) {
        return mob.getAttribute(attribute).getValue();
    }

    @Test
    void escalationBoostsMonstersByLocalDifficultyOnce() {
        ServerLevel level = server.overworld();
        // With multiplier 0.5, a zombie's max health goes from 20 to 25 and its armor from 2 to
        // 4.5.
        level.specialMultiplier = 0.5f;
        // With the card inactive, the zombie keeps the vanilla 20.
        assertEquals(20, value(spawn(EntityType.ZOMBIE, 0), Attributes.MAX_HEALTH), "card inactive");
        cards().addCard(card("escalation"));
        Zombie half = spawn(EntityType.ZOMBIE, 0);
        assertEquals(25, value(half, Attributes.MAX_HEALTH));
        // Current health is raised to the new maximum as well.
        assertEquals(25, half.getHealth());
        assertEquals(4.5, value(half, Attributes.ARMOR));
        level.addFreshEntity(half);
        // Adding the same mob again does not boost it twice.
        assertEquals(25, value(half, Attributes.MAX_HEALTH), "boosted once");

        level.specialMultiplier = 1.0f;
        int enchanted = 0;
        // Forty zombies with golden swords at multiplier 1.0 reach 30 health and 7 armor.
        for (int i = 0; i < 40; i++) {
            Zombie full = EntityType.ZOMBIE.create(level);
            full.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.GOLDEN_SWORD));
            level.addFreshEntity(full);
            assertEquals(30, value(full, Attributes.MAX_HEALTH));
            assertEquals(7, value(full, Attributes.ARMOR));
            int levels = Enchantments.ALL.stream().mapToInt(full.getMainHandItem().getTagEnchantments()::getLevel).sum();
            // The sword ends up with a total enchantment level of 0, 2 or 3.
            assertTrue(levels == 0 || levels == 2 || levels == 3);
            enchanted += Math.min(levels, 1);
        }
        // About half of the swords are enchanted; anything from 6 to 34 passes.
        assertTrue(enchanted > 5 && enchanted < 35, "about half: " + enchanted);
        level.specialMultiplier = 0;
        // At multiplier 0 there is no boost.
        assertEquals(20, value(spawn(EntityType.ZOMBIE, 0), Attributes.MAX_HEALTH));
    }

    private long watchers() {
        // Counts witches named Watcher inside the box.
        return server.overworld().getEntitiesOfClass(Witch.class, EVERYWHERE, w -> w.getCustomName() != null && w.getCustomName().getString().equals("Watcher")).size();
    }

    @Test
    void watchersComeWithMonstersAndBuffThemInGrowingWaves() {
        // Zombies 10 and 17 blocks from where the watcher is later placed at x 0.
        Zombie near = spawn(EntityType.ZOMBIE, 10);
        Zombie far = spawn(EntityType.ZOMBIE, 17);
        // Spawned far away while the card is inactive, so no watchers appear.
        for (int i = 0; i < 300; i++) spawn(EntityType.ZOMBIE, 500);
        assertEquals(0, watchers(), "card inactive");
        cards().addCard(card("watchers"));
        for (int i = 0; i < 300; i++) spawn(EntityType.WITCH, 500);
        // Spawning witches never brings a watcher.
        assertEquals(0, watchers(), "witches don't roll");
        for (int i = 0; i < 1000; i++) spawn(EntityType.ZOMBIE, 500);
        // 1000 zombies at about 3 in 100 give about 30; anything from 11 to 59 passes.
        assertTrue(watchers() > 10 && watchers() < 60, "about 3 in 100: " + watchers());

        Witch watcher = spawn(EntityType.WITCH, 0);
        // The loop below runs the world to game time 83.
        watcher.setCustomName(Component.literal("Watcher"));
        while (server.overworld().getGameTime() < 83) server.tick();
        // By then the watcher glows.
        assertTrue(watcher.hasEffect(MobEffects.GLOWING));
        assertNull(buff(near), "wave radius 8 at its 4th tick");
        tick(1);
        // One tick later the zombie 10 blocks away has a buff at amplifier 1.
        assertEquals(1, buff(near).getAmplifier());
        tick(10);
        // Ten more ticks, and the zombie 17 blocks away still has no buff.
        assertNull(buff(far), "16 blocks at most");
    }

    private static MobEffectInstance buff(Mob mob) {
        return List.of(MobEffects.DAMAGE_BOOST, MobEffects.DAMAGE_RESISTANCE, MobEffects.MOVEMENT_SPEED, MobEffects.JUMP,
                MobEffects.REGENERATION, MobEffects.FIRE_RESISTANCE, MobEffects.ABSORPTION).stream()
                .filter(mob::hasEffect).map(mob::getEffect).findFirst().orElse(null);
    }

    /**
     * Spawns up to 100 zombies of the given type holding the item, and returns the first one that
     * ends up with a wooden hoe, the gunner's weapon, or null.
     */
    private Zombie armed(EntityType<? extends Zombie> type, ItemStack hand) {
        for (int i = 0; i < 100; i++) {
            Zombie zombie = type.create(server.overworld());
            zombie.setItemSlot(EquipmentSlot.MAINHAND, hand);
            server.overworld().addFreshEntity(zombie);
            if (zombie.getMainHandItem().is(Items.WOODEN_HOE)) return zombie;
        }
        return null;
    }

    private static boolean isGunner(Zombie zombie) {
        // A zombie counts as a gunner when its goal selector holds ZombieGunnerGoal.
        return zombie.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof ZombieGunnerEffect.ZombieGunnerGoal);
    }

    @Test
    void gunnerZombiesShootIronBulletsAtTheirTarget() {
        // Placed on the line between the gunner near x 0 and the player at 7.8, to show that
        // bullets pass zombies by.
        Zombie blocker = spawn(EntityType.ZOMBIE, 2.6);
        cards().addCard(card("gunner_zombies"));
        // Zombies handed a golden sword never became gunners in 100 spawns.
        assertNull(armed(EntityType.ZOMBIE, new ItemStack(Items.GOLDEN_SWORD)), "a plain zombie keeps its gear");
        int gunners = 0;
        for (int i = 0; i < 300; i++) gunners += spawn(EntityType.ZOMBIE, 0).getMainHandItem().is(Items.WOODEN_HOE) ? 1 : 0;
        // 300 empty-handed spawns at about 30% give about 90; anything from 51 to 129 passes.
        assertTrue(gunners > 50 && gunners < 130, "about 30%: " + gunners);

        Zombie piglin = armed(EntityType.ZOMBIFIED_PIGLIN, new ItemStack(Items.GOLDEN_SWORD));
        // A zombified piglin with a golden sword can convert. Its handgun is named, its helmet is
        // unbreakable and dyed 0xFFD700, and its melee goal is replaced by the gunner goal.
        assertEquals("Nether-Corrupted Handgun", piglin.getMainHandItem().get(DataComponents.CUSTOM_NAME).getString());
        assertTrue(piglin.getItemBySlot(EquipmentSlot.HEAD).get(DataComponents.UNBREAKABLE) != null);
        assertEquals(0xFFD700, piglin.getItemBySlot(EquipmentSlot.HEAD).get(DataComponents.DYED_COLOR).rgb());
        assertTrue(piglin.goalSelector.getAvailableGoals().stream().noneMatch(g -> g.getGoal() instanceof MeleeAttackGoal));
        assertTrue(isGunner(piglin));
        Zombie reloaded = EntityType.ZOMBIE.create(server.overworld());
        reloaded.setItemSlot(EquipmentSlot.MAINHAND, piglin.getMainHandItem());
        reloaded.getTags().addAll(piglin.getTags());
        // A fresh zombie with the piglin's hand item and tags, posted as a join event with
        // loadedFromDisk true, must get the gunner goal back.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(reloaded, server.overworld(), true));
        assertTrue(isGunner(reloaded), "still a gunner when its chunk loads again");

        // Only the gunner and the blocker are left, so no other zombie shoots.
        server.overworld().getEntitiesOfClass(Zombie.class, EVERYWHERE).stream().filter(z -> z != piglin && z != blocker).forEach(Zombie::discard);
        player.setPos(7.8, 0, 0);
        piglin.setTarget(player);
        int ticks = 0;
        while (player.getHealth() == 20 && ticks++ < 60) server.tick();
        // The loop above waits up to 60 ticks for a hit. One bullet takes health from 20 to 16 and
        // sets 80 fire ticks.
        assertEquals(16, player.getHealth());
        assertEquals(80, player.getRemainingFireTicks());
        // The blocker in the line of fire keeps full health.
        assertEquals(20, blocker.getHealth(), "zombies are never hit");
        // No bullet item is left once it has hit.
        assertTrue(server.overworld().getEntitiesOfClass(ItemEntity.class, EVERYWHERE).isEmpty(), "gone after a hit");
        player.setPos(6.5, 0, 0);
        tick(40);
        // The second hit, at the closer position, takes health from 16 to 12 within 40 ticks.
        assertEquals(12, player.getHealth(), "hit between two of the bullet's steps");

        // With the player above the gunner, the loop waits until a bullet exists; the player then
        // moves away so it hits nothing.
        player.setPos(0, 15, 0);
        while (server.overworld().getEntitiesOfClass(ItemEntity.class, EVERYWHERE).isEmpty()) server.tick();
        player.setPos(100, 0, 0);
        tick(40);
        // After 40 more ticks the bullet still exists.
        assertEquals(1, server.overworld().getEntitiesOfClass(ItemEntity.class, EVERYWHERE).size());
        tick(1);
        // On the 41st tick it is gone.
        assertTrue(server.overworld().getEntitiesOfClass(ItemEntity.class, EVERYWHERE).isEmpty(), "gone after 40 ticks");

        player.setPos(0, 15, 0);
        while (server.overworld().getEntitiesOfClass(ItemEntity.class, EVERYWHERE).isEmpty()) server.tick();
        player.setPos(100, 0, 0);
        // verticalCollision makes the bullet count as having hit a block, and it is removed on the
        // next tick.
        server.overworld().getEntitiesOfClass(ItemEntity.class, EVERYWHERE).get(0).verticalCollision = true;
        tick(1);
        assertTrue(server.overworld().getEntitiesOfClass(ItemEntity.class, EVERYWHERE).isEmpty(), "gone after a block hit");
    }

    @Test
    void monstersScaleWithThePlayersOnline() {
        // With one player online there is no scaling.
        assertEquals(20, value(spawn(EntityType.ZOMBIE, 0), Attributes.MAX_HEALTH), "one player");
        server.placeNewPlayer("Alex");
        server.placeNewPlayer("Sam");
        Zombie zombie = spawn(EntityType.ZOMBIE, 0);
        // Three players give a factor of 1.7 on health (20 to 34), 1.4 on attack (3 to 4.2) and
        // plus 3 armor (2 to 5). Current health follows the maximum.
        assertEquals(34, value(zombie, Attributes.MAX_HEALTH), 1e-9);
        assertEquals(34, zombie.getHealth(), 1e-4);
        assertEquals(4.2, value(zombie, Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(5, value(zombie, Attributes.ARMOR), 1e-9);
        server.overworld().addFreshEntity(zombie);
        // Scaling is applied only once per mob.
        assertEquals(34, value(zombie, Attributes.MAX_HEALTH), 1e-9, "once");
        // The dragon's 200 becomes 340, the same 1.7 factor.
        assertEquals(340, value(spawn(EntityType.ENDER_DRAGON, 0), Attributes.MAX_HEALTH), 1e-9);
    }
}
