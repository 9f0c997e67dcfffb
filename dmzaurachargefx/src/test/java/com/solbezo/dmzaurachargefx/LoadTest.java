package com.solbezo.dmzaurachargefx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Runs in a JVM of its own (see the pom), so the mod is not loaded yet when it starts. */
class LoadTest {
    @Test
    void chargeGlowIsRegisteredOnTheModBusWhenTheModLoads() throws Exception {
        assertThrows(IllegalStateException.class, DMZAuraChargeFX.CHARGE_GLOW::get);
        ModLoader.load(DMZAuraChargeFX.class, AuraChargeEvents.class, ChargeFXKeys.class, AuraChargeParticle.class);
        assertEquals("dmzaurachargefx:charge_glow", ForgeRegistries.PARTICLE_TYPES.getKey(DMZAuraChargeFX.CHARGE_GLOW.get()));
    }
}
