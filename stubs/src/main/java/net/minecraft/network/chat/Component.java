// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.chat;

public interface Component {
    /** The text as the player reads it, translated by the loaded language. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }
}
