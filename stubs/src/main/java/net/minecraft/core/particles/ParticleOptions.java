// Stand-in for Minecraft's particle options: what a spawn passes, naming its particle type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
