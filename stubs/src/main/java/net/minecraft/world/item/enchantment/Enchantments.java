// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.enchantment;

import static net.minecraft.world.item.Items.*;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.tags.EnchantmentTags;

/** The enchantment registry's contents: a handful of the game's enchantments. */
public class Enchantments {
    /**
     * The game's class holds only registry keys, but here this list is the registry itself.
     */
    public static final List<Holder.Reference<Enchantment>> ALL = List.of(
            new Holder.Reference<>("protection", new Enchantment(4, List.of(LEATHER_HELMET))),
            new Holder.Reference<>("sharpness", new Enchantment(5, List.of(GOLDEN_SWORD))),
            new Holder.Reference<>("unbreaking", new Enchantment(3, List.of(WOODEN_HOE, GOLDEN_SWORD, LEATHER_HELMET))),
            new Holder.Reference<>("fire_aspect", new Enchantment(2, List.of(GOLDEN_SWORD))),
            new Holder.Reference<>("knockback", new Enchantment(2, List.of(GOLDEN_SWORD))),
            new Holder.Reference<>("thorns", new Enchantment(3, List.of(LEATHER_HELMET))),
            new Holder.Reference<>("vanishing_curse", new Enchantment(1, List.of(WOODEN_HOE, GOLDEN_SWORD, LEATHER_HELMET)), EnchantmentTags.CURSE));
}
