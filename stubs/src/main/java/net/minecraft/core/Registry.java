// Stand-in for Minecraft 1.21.1.
package net.minecraft.core;

import java.util.stream.Stream;

/**
 * Offers only the game's holders() stream.
 */
public interface Registry<T> {
    Stream<Holder.Reference<T>> holders();
}
