// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/**
 * Takes a plain enchantable flag, where the game's Item takes Properties.
 */
public class Item implements ItemLike {
    final boolean enchantable;

    public Item(boolean enchantable) {
        this.enchantable = enchantable;
    }

    @Override
    public Item asItem() {
        return this;
    }
}
