// Stand-in for Minecraft 1.21.1.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
