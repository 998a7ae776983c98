// Stand-in for Minecraft 1.21.1.
package net.minecraft.core.particles;

/**
 * Only six of the game's particle types, and none is registered.
 */
public class ParticleTypes {
    public static final SimpleParticleType WITCH = new SimpleParticleType();
    public static final SimpleParticleType PORTAL = new SimpleParticleType();
    public static final SimpleParticleType FLAME = new SimpleParticleType();
    public static final SimpleParticleType SMOKE = new SimpleParticleType();
    public static final SimpleParticleType SPIT = new SimpleParticleType();
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();
}
