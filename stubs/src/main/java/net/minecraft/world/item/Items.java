// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(false);
    public static final Item WOODEN_HOE = new Item(true);
    public static final Item GOLDEN_SWORD = new Item(true);
    public static final Item LEATHER_HELMET = new Item(true);
    public static final Item IRON_NUGGET = new Item(false);
}
