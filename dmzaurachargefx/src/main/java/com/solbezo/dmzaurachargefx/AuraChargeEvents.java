/*
 * Draws a client-side charge effect around the local player. At the end of each client tick it
 * checks for a player and a level, stats with an active form or stack form, and either a running
 * transformation burst (after entering a form, while that setting is on) or the ki charge key
 * held down; if all hold, a shared tick counter advances and wisps are spawned at positions
 * derived from that counter. Every failed check except missing stats resets the counter, so each
 * new charge starts its animation from the beginning. The color is the character's aura color,
 * replaced by the form's and then the stack form's color when they are set.
 */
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
@Mod.EventBusSubscriber(modid = DMZAuraChargeFX.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AuraChargeEvents {
    /**
     * Read by spawnChargeFx as the animation phase; the first tick of a charge passes 1.
     */
    private static int ticks;
    private static int transformTicks = 0;
    private static boolean wasInForm = false;

    private AuraChargeEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick on the END phase; without this check the work and particles would run
        // twice per tick.
        // Only the END phase continues, so the counter advances once per tick rather than once per
        // phase.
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
        // Unlike the other early exits, this one keeps the counter, so a charge resumes its phase
        // if stats reappear.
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
        ParticleOptions type = DMZAuraChargeFX.CHARGE_GLOW.get();
        double px = player.m_20185_();
        double py = player.m_20186_();
        double pz = player.m_20189_();
        double height = player.m_20206_();

        for (int i = 0; i < 3; i++) {
            // 2.09439510239 is roughly 2*PI/3, spacing the three wisps evenly around the player
            double angle = tick * 0.48D + i * 2.09439510239D;
            // The radius swings between 0.48 and 0.68 around the player's position.
            double radius = 0.58D + (0.10D * Math.sin(tick * 0.31D + i));
            double x = px + Math.cos(angle) * radius;
            double z = pz + Math.sin(angle) * radius;
            // The wisps sit at 24%, 51% and 78% of the player's height and each bobs by up to
            // 0.10.
            double y = py + height * (0.24D + i * 0.27D) + (0.10D * Math.sin(tick * 0.42D + i * 1.7D));
            // The last three values are read by AuraChargeParticle as color, size and variant:
            // sizes 0.23, 0.27 and 0.31, with variants 0, 1 and 0, so neighbouring wisps turn in
            // opposite directions.
            level.m_7106_(type, x, y, z, color, 0.23D + i * 0.04D, i % 2 == 0 ? 0.0D : 1.0D);
        }

        // True when tick is a multiple of 4, e.g. 4, 8, 12, so one larger variant-2 glow is added
        // every fourth tick.
        if ((tick & 3) == 0) {
            double angle = tick * 0.71D;
            double radius = 0.82D;
            double x = px + Math.cos(angle) * radius;
            double z = pz + Math.sin(angle) * radius;
            // The height fraction ranges from 0.30 to 0.74 of the player's height.
            double y = py + height * (0.52D + (0.22D * Math.sin(tick * 0.29D)));
            level.m_7106_(type, x, y, z, color, 0.43D, 2.0D);
        }
    }

    /**
     * Order of precedence is stack form color, then normal form color, then the character color,
     * then white (0xFFFFFF) if none has three channels.
     */
    private static int resolveAuraColor(StatsData data) {
        com.dragonminez.common.stats.character.Character character = data.getCharacter();
        float[] rgb = character.getRgbAuraColor();

        FormConfig.FormData form = character.getActiveFormData();
        if (form != null && form.getAuraColor() != null && !form.getAuraColor().isEmpty()) {
            float[] formRgb = form.getRgbAuraColor();
            if (formRgb != null && formRgb.length >= 3) {
                rgb = formRgb;
            }
        }

        // Checked after the form, so a stack form color wins when both forms have one.
        FormConfig.FormData stackForm = character.getActiveStackFormData();
        if (stackForm != null && stackForm.getAuraColor() != null && !stackForm.getAuraColor().isEmpty()) {
            float[] stackRgb = stackForm.getRgbAuraColor();
            if (stackRgb != null && stackRgb.length >= 3) {
                rgb = stackRgb;
            }
        }

        // Falls back to white when no usable three-channel color was found.
        if (rgb == null || rgb.length < 3) {
            return 0xFFFFFF;
        }
        // Packs the channels as 0xRRGGBB; for {1.0, 0.5, 0.0} this gives 255, 128, 0, which is
        // 0xFF8000.
        return (clamp255(rgb[0]) << 16) | (clamp255(rgb[1]) << 8) | clamp255(rgb[2]);
    }

    private static int clamp255(float v) {
        // Scales a 0..1 channel to 0..255 and clamps out-of-range input, e.g. 1.2 gives 306, which
        // becomes 255.
        return Math.max(0, Math.min(255, Math.round(v * 255.0F)));
    }
}
