// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * Bare holders with no value range, so values are never clamped.
 */
public class Attributes {
    public static final Holder<Attribute> ARMOR = new Holder.Reference<>("armor", new Attribute());
    public static final Holder<Attribute> ATTACK_DAMAGE = new Holder.Reference<>("attack_damage", new Attribute());
    public static final Holder<Attribute> MAX_HEALTH = new Holder.Reference<>("max_health", new Attribute());
}
