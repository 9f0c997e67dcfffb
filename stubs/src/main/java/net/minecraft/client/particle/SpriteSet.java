// Stand-in for Minecraft's sprite set: the textures a particle definition lists, picked by age.
package net.minecraft.client.particle;

public interface SpriteSet {
    String get(int age, int lifetime);
}
