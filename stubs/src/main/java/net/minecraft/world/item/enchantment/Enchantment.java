// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Supported items are a plain list here; the game's record reads them from its definition.
 */
public record Enchantment(int maxLevel, List<Item> supportedItems) {
    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchant(ItemStack stack) {
        return supportedItems.contains(stack.getItem());
    }
}
