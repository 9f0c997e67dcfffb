// Stand-in for Minecraft's textured quad particle: its size and the sprite it shows from a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    public float f_107663_;
    public String sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void m_108339_(SpriteSet sprites) {
        sprite = sprites.get(f_107224_, f_107225_);
    }
}
