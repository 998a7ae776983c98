// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

/**
 * Record accessor value() replaces getAsString().
 */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }
}
