// Stand-in for Minecraft 1.21.1.
package net.minecraft.sounds;

/**
 * Holds only three of the game's sounds.
 */
public class SoundEvents {
    public static final SoundEvent IRON_TRAPDOOR_CLOSE = new SoundEvent("block.iron_trapdoor.close");
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent("entity.player.levelup");
    public static final SoundEvent PORTAL_TRIGGER = new SoundEvent("block.portal.trigger");
}
