// Stand-in for Minecraft's particle type, the registry entry that particle providers are keyed by.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    public ParticleType(boolean overrideLimiter) {
    }
}
