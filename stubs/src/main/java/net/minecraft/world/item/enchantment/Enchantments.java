// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.Holder;

/** The enchantment registry's contents: a handful of the game's enchantments. */
public class Enchantments {
    public static final List<Holder.Reference<Enchantment>> ALL = List.of(
            new Holder.Reference<>("protection", new Enchantment(4)),
            new Holder.Reference<>("sharpness", new Enchantment(5)),
            new Holder.Reference<>("unbreaking", new Enchantment(3)),
            new Holder.Reference<>("fire_aspect", new Enchantment(2)),
            new Holder.Reference<>("knockback", new Enchantment(2)),
            new Holder.Reference<>("thorns", new Enchantment(3)));
}
