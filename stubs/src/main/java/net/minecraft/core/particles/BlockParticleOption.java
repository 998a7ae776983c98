// Stand-in for Minecraft 1.21.1.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Record accessors replace the game's getType() and getState().
 */
public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
}
