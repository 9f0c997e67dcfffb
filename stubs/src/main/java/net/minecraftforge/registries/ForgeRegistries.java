// Stand-in for Forge's registries: the particle types one.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;

public final class ForgeRegistries {
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
