// Stand-in for Minecraft's particle: position (and last position), age, lifetime, colour, alpha, the
// field f_107226_ and the removed state, with the members that the game's particle loop calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    public double f_107209_;
    public double f_107210_;
    public double f_107211_;
    public double f_107212_;
    public double f_107213_;
    public double f_107214_;
    public boolean f_107219_ = true;
    public int f_107224_;
    public int f_107225_;
    public float f_107226_;
    public float f_107227_ = 1.0f;
    public float f_107228_ = 1.0f;
    public float f_107229_ = 1.0f;
    public float f_107230_ = 1.0f;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
    }

    public abstract void m_5989_();

    public abstract ParticleRenderType m_7556_();

    public abstract int m_6355_(float partialTick);

    public void m_107274_() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }
}
