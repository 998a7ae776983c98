// Stand-in for Minecraft 1.21.1.
package net.minecraft.tags;

import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Only the curse tag here.
 */
public class EnchantmentTags {
    public static final TagKey<Enchantment> CURSE = new TagKey<>("minecraft:curse");
}
