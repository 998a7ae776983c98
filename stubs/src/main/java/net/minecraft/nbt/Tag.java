// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_STRING = 8;
}
