/*
 * Draws a client-side charge effect around the local player. At the end of each client tick it
 * checks for a player and a level, stats with an active form or stack form, and the ki charge key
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DMZAuraChargeFX.MODID, value = Dist.CLIENT)
public final class AuraChargeEvents {
    /**
     * Read by spawnChargeFx as the animation phase; the first tick of a charge passes 1.
     */
    private static int ticks;

    private AuraChargeEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase continues, so the counter advances once per tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        ClientLevel level = minecraft.f_91073_;
        if (player == null || level == null) {
            ticks = 0;
            return;
        }

        StatsData data = StatsProvider.get(StatsCapability.INSTANCE, player).orElse(null);
        // Unlike the other early exits, this one keeps the counter, so a charge resumes its phase
        // if stats reappear.
        if (data == null) {
            return;
        }

        com.dragonminez.common.stats.character.Character character = data.getCharacter();
        if (character == null || (!character.hasActiveForm() && !character.hasActiveStackForm())) {
            ticks = 0;
            return;
        }

        if (!KeyBinds.isPhysicallyDown(KeyBinds.KI_CHARGE)) {
            ticks = 0;
            return;
        }
        ticks++;

        spawnChargeFx(level, player, resolveAuraColor(data), ticks);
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
