/*
 * Registers the charge_glow particle type through a deferred register. The register is attached to
 * the mod event bus when the mod is constructed. CHARGE_GLOW is the handle AuraChargeEvents reads
 * on every spawn, and it only resolves after that registration has run.
 */
package com.solbezo.dmzaurachargefx;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(DMZAuraChargeFX.MODID)
public final class DMZAuraChargeFX {
    public static final String MODID = "dmzaurachargefx";

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
        DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MODID);

    public static final RegistryObject<SimpleParticleType> CHARGE_GLOW =
        PARTICLES.register("charge_glow", () -> new SimpleParticleType(false));

    public DMZAuraChargeFX() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Runs during construction, so the entry exists before any CHARGE_GLOW.get() call.
        PARTICLES.register(bus);
    }
}
