// Stand-in for Minecraft's client level: it creates each particle through the provider registered
// for its type, keeps it, ticks it and drops it once removed.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;

public class ClientLevel {
    public final List<Particle> particles = new ArrayList<>();

    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(Minecraft.m_91087_().particleEngine.createParticle(options, this, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    public void tickParticles() {
        particles.forEach(Particle::m_5989_);
        particles.removeIf(particle -> !particle.isAlive());
    }
}
