// Stand-in for Minecraft 1.21.1.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only some of the game's formatting codes.
     */
    DARK_RED, RED, GOLD, YELLOW, GREEN, GRAY, DARK_GRAY, DARK_PURPLE, BOLD, ITALIC
}
