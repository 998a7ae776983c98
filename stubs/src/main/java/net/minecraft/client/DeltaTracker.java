// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

/**
 * Only the partial-tick method of the game's interface.
 */
public interface DeltaTracker {
    DeltaTracker ONE = runsNormally -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
