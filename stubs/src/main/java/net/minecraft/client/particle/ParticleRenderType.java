// Stand-in for Minecraft's particle render type; this host draws nothing, so it is only a marker.
package net.minecraft.client.particle;

public interface ParticleRenderType {
}
