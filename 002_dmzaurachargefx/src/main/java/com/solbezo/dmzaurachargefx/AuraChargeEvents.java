package com.solbezo.dmzaurachargefx;

import com.dragonminez.client.util.KeyBinds;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.character.Character;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only tick handler that spawns aura particles around the local player while a form is
 * active, either for a burst after transforming or while ki charge is held.
 */
@Mod.EventBusSubscriber(modid = "dmzaurachargefx", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AuraChargeEvents {
    private static int ticks = 0;
    private static int transformTicks = 0;
    private static boolean wasInForm = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick on the END phase; without this check the work and particles would run
        // twice per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Loops until the queued presses are used up, so each press flips the setting once and two
        // presses in one tick cancel out.
        while (ChargeFXKeys.TOGGLE_CHARGE.m_90859_()) {
            ChargeFXSettings.chargeFxEnabled = !ChargeFXSettings.chargeFxEnabled;
            chat(minecraft, "C Charge FX: " + (ChargeFXSettings.chargeFxEnabled ? "ON" : "OFF"));
        }
        while (ChargeFXKeys.TOGGLE_TRANSFORM.m_90859_()) {
            ChargeFXSettings.transformationFxEnabled = !ChargeFXSettings.transformationFxEnabled;
            chat(minecraft, "Transformation 5s FX: " + (ChargeFXSettings.transformationFxEnabled ? "ON" : "OFF"));
        }

        LocalPlayer player = minecraft.f_91074_;
        ClientLevel level = minecraft.f_91073_;
        // With no player or level, all state is cleared so a later world join starts with no burst
        // running and no stale form edge.
        if (player == null || level == null) {
            ticks = 0;
            transformTicks = 0;
            wasInForm = false;
            return;
        }

        StatsData data = StatsProvider.get(StatsCapability.INSTANCE, player).orElse(null);
        if (data == null) {
            return;
        }

        Character character = data.getCharacter();
        // Null character counts as not in form, which also keeps resolveAuraColor from reading a
        // null character.
        boolean inForm = character != null && (character.hasActiveForm() || character.hasActiveStackForm());

        // Fires only on the tick the form turns on; staying in form does not restart the burst.
        if (inForm && !wasInForm && ChargeFXSettings.transformationFxEnabled) {
            transformTicks = 100; // 5 seconds because Minecraft client has 20 ticks per second.
        }
        if (!inForm) {
            transformTicks = 0;
        }
        wasInForm = inForm;

        if (!inForm) {
            ticks = 0;
            return;
        }

        int auraColor = resolveAuraColor(data);
        // While the transformation burst setting is on, the held-charge path is skipped entirely,
        // even after the 100 ticks run out.
        if (ChargeFXSettings.transformationFxEnabled) {
            if (transformTicks > 0) {
                ticks++;
                spawnChargeFx(level, player, auraColor, ticks);
                transformTicks--;
            }
            return;
        }

        if (ChargeFXSettings.chargeFxEnabled && KeyBinds.isPhysicallyDown(KeyBinds.KI_CHARGE)) {
            ticks++;
            spawnChargeFx(level, player, auraColor, ticks);
        } else {
            ticks = 0;
        }
    }

    private static void chat(Minecraft minecraft, String message) {
        LocalPlayer player = minecraft.f_91074_;
        if (player != null) {
            player.m_5661_(Component.m_237113_(message), false);
        }
    }

    private static void spawnChargeFx(ClientLevel level, LocalPlayer player, int color, int tick) {
        ParticleOptions particle = DMZAuraChargeFX.CHARGE_GLOW.get();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        double h = player.m_20206_();

        for (int i = 0; i < 3; i++) {
            // 2.09439510239 is 2π/3, which spaces the three particles 120 degrees apart around the
            // player.
            double a = tick * 0.48 + i * 2.09439510239;
            double r = 0.58 + 0.10 * Math.sin(tick * 0.31 + i);
            double px = x + Math.cos(a) * r;
            double pz = z + Math.sin(a) * r;
            double py = y + h * (0.24 + i * 0.27) + Math.sin(tick * 0.42 + i * 1.7) * 0.10;
            level.m_7106_(particle, px, py, pz, color, 0.23 + i * 0.04, i % 2 == 0 ? 0.0 : 1.0);
        }

        // Every fourth tick (tick & 3 == 0) adds one wider outer particle.
        if ((tick & 3) == 0) {
            double a = tick * 0.71;
            double r = 0.82;
            level.m_7106_(particle,
                    x + Math.cos(a) * r,
                    y + h * (0.52 + 0.22 * Math.sin(tick * 0.29)),
                    z + Math.sin(a) * r,
                    color, 0.32, 2.0);
        }
    }

    /**
     * Order of precedence is stack form color, then normal form color, then the character color,
     * then white (0xFFFFFF) if none has three channels.
     */
    private static int resolveAuraColor(StatsData data) {
        Character character = data.getCharacter();
        float[] color = character.getRgbAuraColor();
        FormConfig.FormData normal = character.getActiveFormData();
        if (normal != null && normal.getAuraColor() != null && !normal.getAuraColor().isEmpty()) {
            float[] custom = normal.getRgbAuraColor();
            if (custom != null && custom.length >= 3) {
                color = custom;
            }
        }
        FormConfig.FormData stack = character.getActiveStackFormData();
        if (stack != null && stack.getAuraColor() != null && !stack.getAuraColor().isEmpty()) {
            float[] custom = stack.getRgbAuraColor();
            if (custom != null && custom.length >= 3) {
                color = custom;
            }
        }
        if (color == null || color.length < 3) {
            return 0xFFFFFF;
        }
        return (clamp255(color[0]) << 16) | (clamp255(color[1]) << 8) | clamp255(color[2]);
    }

    private static int clamp255(float value) {
        // Maps 0..1 to 0..255 and clamps out-of-range input; for example 0.5 becomes 128 and 1.2
        // becomes 255.
        return Math.max(0, Math.min(255, Math.round(value * 255.0f)));
    }
}
