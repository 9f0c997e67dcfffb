/*
 * Renders one glow particle that reads its color, size and variant from the three speed arguments,
 * so it never moves by velocity. Variant 2 lives 5 ticks, rises faster and grows more; variants 0
 * and 1 live 8 ticks, drift sideways by an offset taken from their spawn position, and change
 * f_107226_ in opposite directions. Each tick it fades, refreshes its sprite and removes itself
 * once its age reaches its lifetime. Drawing uses the additive lit render type with a fixed light
 * value.
 */
package com.solbezo.dmzaurachargefx;

import com.dragonminez.client.render.util.ModParticleRenderTypes;
import com.dragonminez.client.util.ColorUtils;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DMZAuraChargeFX.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AuraChargeParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float baseScale;
    private final int variant;
    private final double driftX;
    private final double driftZ;

    protected AuraChargeParticle(ClientLevel level, double x, double y, double z, double colorDouble, double size, double variantDouble, SpriteSet sprites) {
        // Zero speeds are passed on because the speed slots carry data, not motion.
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);
        this.sprites = sprites;
        this.baseScale = (float) size;
        // Rounding maps 0.0, 1.0 and 2.0 back to the exact variants.
        this.variant = (int) Math.round(variantDouble);

        // The packed color is at most 0xFFFFFF, so the double holds it exactly and the cast
        // recovers it.
        int rgb = (int) colorDouble;
        float[] color = ColorUtils.rgbIntToFloat(rgb);
        this.f_107227_ = color[0];
        this.f_107228_ = color[1];
        this.f_107229_ = color[2];

        this.f_107230_ = 0.92f;
        this.f_107225_ = this.variant == 2 ? 5 : 8;
        this.f_107224_ = 0;
        this.f_107219_ = false;
        this.f_107663_ = this.baseScale;

        // The same spawn position always gives the same drift, and each drift component stays
        // within ±0.010 per tick.
        double hash = x * 12.9898D + y * 78.233D + z * 37.719D;
        this.driftX = Math.sin(hash) * 0.010D;
        this.driftZ = Math.cos(hash) * 0.010D;

        this.m_108339_(this.sprites);
    }

    @Override
    public void m_5989_() {
        // Copies each coordinate into its partner field before this tick's movement.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // Progress runs from 0 to (lifetime-1)/lifetime; on the last tick of variant 2 it is 0.8,
        // giving a scale of 1.356 times the base and an alpha of 0.18.
        float progress = (float) this.f_107224_ / (float) this.f_107225_;
        float fade = 1.0f - progress;

        if (this.variant == 2) {
            this.f_107663_ = this.baseScale * (0.78f + progress * 0.72f);
            this.f_107230_ = fade * 0.90f;
            this.f_107226_ += 0.13f;
            this.f_107213_ += 0.035D;
        } else {
            this.f_107663_ = this.baseScale * (0.72f + progress * 0.48f);
            this.f_107230_ = fade * 0.78f;
            this.f_107226_ += (this.variant == 0 ? 0.045f : -0.045f);
            this.f_107212_ += this.driftX;
            this.f_107214_ += this.driftZ;
            this.f_107213_ += 0.055D + (this.variant * 0.012D);
        }

        this.m_108339_(this.sprites);
        // Age grows after the update, so the update runs exactly lifetime times before removal.
        this.f_107224_++;
        if (this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ModParticleRenderTypes.ADDITIVE_LIT;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Returns the same packed value every frame, so brightness does not depend on surrounding
        // light.
        return 0xF000F0;
    }

    @SubscribeEvent
    public static void registerProvider(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(DMZAuraChargeFX.CHARGE_GLOW.get(), AuraChargeParticle.Provider::new);
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The speed arguments pass through unchanged and become colorDouble, size and
            // variantDouble.
            return new AuraChargeParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return createParticle(type, level, x, y, z, xSpeed, ySpeed, zSpeed);
        }
    }
}
