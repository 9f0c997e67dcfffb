/*
 * Drives AuraChargeEvents and AuraChargeParticle through the stub client. Each test sets the
 * settings, the ki key and the character fields, calls minecraft.tick(), and reads back the
 * particles, chat lines and settings that result. The handler keeps its counters in static fields,
 * and the Minecraft instance and ki key are shared, so reset clears them before every test by
 * ticking once with no player or level. Spawn counts per tick are the main signal: three wisps on
 * most ticks and four on every fourth tick of a charge, so a count of 4 shows where the counter
 * stands.
 */
package com.solbezo.dmzaurachargefx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.dragonminez.client.render.util.ModParticleRenderTypes;
import com.dragonminez.client.util.KeyBinds;
import com.dragonminez.common.config.FormConfig.FormData;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.character.Character;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.fml.ModLoader;

class AuraChargeFxTest {
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final LocalPlayer player = new LocalPlayer(0.0D, 64.0D, 0.0D, 1.8D);
    private final ClientLevel level = new ClientLevel();
    private final Character character = new Character();

    @BeforeAll
    static void load() throws Exception {
        // Loaded once for the whole class; the tests below rely on the particle provider, both
        // toggle keys and the tick handler being registered.
        ModLoader.load(DMZAuraChargeFX.class, AuraChargeEvents.class, ChargeFXKeys.class, AuraChargeParticle.class);
    }

    @BeforeEach
    void reset() {
        ChargeFXSettings.chargeFxEnabled = true;
        ChargeFXSettings.transformationFxEnabled = true;
        // KI_CHARGE is a static mapping, so a key held by one test would otherwise carry into the
        // next.
        KeyBinds.KI_CHARGE.setDown(false);
        // A tick with no player or level makes the handler zero its static counter, burst and form
        // edge, so nothing from an earlier test leaks in; with the level null, no particles are
        // ticked.
        minecraft.f_91074_ = null;
        minecraft.f_91073_ = null;
        minecraft.tick();
        // Each test has a new player and character, so stats are attached fresh and both form
        // fields start null.
        StatsProvider.attach(player, new StatsData(character));
        minecraft.f_91074_ = player;
        minecraft.f_91073_ = level;
    }

    /** Runs one client tick; returns the particles it spawned. */
    private List<Particle> tick() {
        // Particles spawned in the END phase come after the level's particle tick, so only this
        // tick's spawns are still at age 0.
        minecraft.tick();
        return level.particles.stream().filter(p -> p.f_107224_ == 0).toList();
    }

    /** Runs n client ticks; returns how many particles each spawned. */
    private int[] ticks(int n) {
        int[] spawned = new int[n];
        for (int i = 0; i < n; i++) {
            spawned[i] = tick().size();
        }
        return spawned;
    }

    private static int rgb(Particle p) {
        // Turns the 0..1 channels back into 0xRRGGBB, e.g. 0.2, 0.4 and 0.6 become 0x33, 0x66 and
        // 0x99.
        return Math.round(p.f_107227_ * 255) << 16 | Math.round(p.f_107228_ * 255) << 8 | Math.round(p.f_107229_ * 255);
    }

    private AuraChargeParticle spawn(double size, double variant) {
        // Uses the same argument layout as spawnChargeFx: color in the first speed slot, then size
        // and variant.
        level.m_7106_(DMZAuraChargeFX.CHARGE_GLOW.get(), 1.0D, 2.0D, 3.0D, 0x336699, size, variant);
        return assertInstanceOf(AuraChargeParticle.class, level.particles.get(level.particles.size() - 1));
    }

    @Test
    void chargeGlowSpawnGetsTheSpriteThatItsDefinitionLists() {
        assertEquals("dmzaurachargefx:charge_glow", spawn(0.3D, 0.0D).sprite);
    }

    @Test
    void toggleKeysAreRegisteredUnboundAndNamedInTheLangFile() throws Exception {
        String lang = new String(getClass().getResourceAsStream("/assets/dmzaurachargefx/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        // Both toggles must be registered, in this order and nothing else; a key code of -1 means
        // the mapping has no default key.
        assertEquals(List.of(ChargeFXKeys.TOGGLE_CHARGE, ChargeFXKeys.TOGGLE_TRANSFORM), minecraft.keyMappings);
        for (KeyMapping key : minecraft.keyMappings) {
            assertEquals(-1, key.key);
            // The lang file must name both the key and its category, each as a quoted JSON string.
            assertTrue(lang.contains('"' + key.name + '"') && lang.contains('"' + key.category + '"'), key.name);
        }
    }

    @Test
    void chargeToggleFlipsTheSettingAndSaysSo() {
        ChargeFXKeys.TOGGLE_CHARGE.press();
        // A press is only queued here and is read in this tick's END phase, where the setting
        // flips.
        tick();
        assertFalse(ChargeFXSettings.chargeFxEnabled);
        ChargeFXKeys.TOGGLE_CHARGE.press();
        tick();
        assertTrue(ChargeFXSettings.chargeFxEnabled);
        assertEquals(List.of("C Charge FX: OFF", "C Charge FX: ON"), player.chat);
    }

    @Test
    void transformationToggleFlipsTheSettingAndTwoPressesInOneTickCancelOut() {
        ChargeFXKeys.TOGGLE_TRANSFORM.press();
        tick();
        ChargeFXKeys.TOGGLE_TRANSFORM.press();
        // Both queued presses are drained in one tick, ON then OFF, leaving the setting false with
        // three messages in all.
        ChargeFXKeys.TOGGLE_TRANSFORM.press();
        tick();
        assertFalse(ChargeFXSettings.transformationFxEnabled);
        assertEquals(List.of("Transformation 5s FX: OFF", "Transformation 5s FX: ON", "Transformation 5s FX: OFF"), player.chat);
    }

    @Test
    void enteringAFormSpawnsTheBurstForOneHundredTicks() {
        // Holding ki charge here shows that it has no effect while the transformation setting is
        // on.
        KeyBinds.KI_CHARGE.setDown(true);
        character.activeForm = new FormData("FF0000");
        int[] burst = ticks(102);
        for (int i = 0; i < 100; i++) {
            // Tick i+1 gets three wisps, plus the glow when it is a multiple of 4, so ticks 4, 8
            // and 100 give 4.
            assertEquals((i + 1) % 4 == 0 ? 4 : 3, burst[i], "tick " + (i + 1));
        }
        // transformTicks is spent after 100 ticks, and the held-charge path is skipped while the
        // setting is on.
        assertEquals(0, burst[100] + burst[101], "staying in form, or holding ki charge, starts nothing");

        character.activeForm = null;
        // One tick out of form clears wasInForm and the counter, so the stack form below is a
        // fresh edge that starts at tick 1 with three wisps.
        tick();
        character.activeStackForm = new FormData("FF0000");
        assertEquals(3, tick().size(), "entering a stack form starts it again");

        character.activeStackForm = null;
        tick();
        ChargeFXSettings.transformationFxEnabled = false;
        // With the key released as well, neither the burst nor the held path can spawn.
        KeyBinds.KI_CHARGE.setDown(false);
        character.activeForm = new FormData("FF0000");
        assertEquals(0, tick().size(), "none while the setting is off");
    }

    @Test
    void heldKiChargeSpawnsEveryTickInFormWithChargeFxOn() {
        ChargeFXSettings.transformationFxEnabled = false;
        KeyBinds.KI_CHARGE.setDown(true);
        assertEquals(0, tick().size(), "out of form");
        // An empty form color still counts as in form; the color then falls back to the
        // character's.
        character.activeForm = new FormData("");
        assertEquals(3, ticks(3)[2]);
        KeyBinds.KI_CHARGE.setDown(false);
        assertEquals(0, tick().size());
        KeyBinds.KI_CHARGE.setDown(true);
        // Four particles on the fourth tick shows that the counter restarted at 1 after the
        // release.
        assertEquals(4, ticks(4)[3], "released, it restarts at tick 1");
        ChargeFXSettings.chargeFxEnabled = false;
        assertEquals(0, tick().size(), "charge FX off");
    }

    @Test
    void auraColourIsTheStackFormsThenTheFormsThenTheCharactersThenWhite() {
        ChargeFXSettings.transformationFxEnabled = false;
        KeyBinds.KI_CHARGE.setDown(true);
        // A non-empty but unparsable form color is skipped, and the character has no color yet, so
        // the result is white.
        character.activeForm = new FormData("not a colour");
        assertEquals(0xFFFFFF, rgb(tick().get(0)));
        character.auraColor = "#00FF00";
        assertEquals(0x00FF00, rgb(tick().get(0)));
        character.activeForm = new FormData("FF0000");
        assertEquals(0xFF0000, rgb(tick().get(0)));
        character.activeStackForm = new FormData("0000FF");
        assertEquals(0x0000FF, rgb(tick().get(0)));
        // The text only has to be non-empty to pass the isEmpty check; the channels come from the
        // override.
        character.activeStackForm = new FormData("out of range") {
            @Override
            public float[] getRgbAuraColor() {
                return new float[] { 1.2f, -0.5f, 0.5f };
            }
        };
        // 1.2 gives 306, clamped to 255; -0.5 clamps to 0; 0.5 gives 127.5, which rounds to 128,
        // or 0x80.
        assertEquals(0xFF0080, rgb(tick().get(0)));
    }

    @Test
    void glowParticleFadesRisesDriftsAndDiesAtItsLifetime() {
        // No form is active, so the ticks below spawn nothing and the level holds only these three
        // particles.
        AuraChargeParticle glow = spawn(0.43D, 2.0D);
        AuraChargeParticle wisp = spawn(0.23D, 0.0D);
        AuraChargeParticle turning = spawn(0.27D, 1.0D);
        assertEquals(0x336699, rgb(glow));
        assertEquals(0.43f, glow.f_107663_);
        assertEquals(List.of(5, 8, 8), List.of(glow.f_107225_, wisp.f_107225_, turning.f_107225_));
        assertSame(ModParticleRenderTypes.ADDITIVE_LIT, wisp.m_7556_());
        // 0xF000F0 packs full block and sky light, so the wisp is drawn at full brightness
        // whatever the world light.
        assertEquals(0xF000F0, wisp.m_6355_(0.5f));

        tick();
        // All three started at y 2.0, so each rose by a different amount in one tick.
        assertEquals(List.of(2.035D, 2.055D, 2.067D), List.of(glow.f_107213_, wisp.f_107213_, turning.f_107213_));
        assertTrue(wisp.f_107212_ != 1.0D && wisp.f_107214_ != 3.0D, "drifts");
        assertTrue(wisp.f_107226_ > 0 && turning.f_107226_ < 0, "variants 0 and 1 turn opposite ways");
        float alpha = wisp.f_107230_;
        ticks(3);
        assertTrue(wisp.f_107230_ < alpha, "fades");
        assertTrue(level.particles.contains(glow));
        tick();
        // The fifth tick brings age 5, so the glow is gone and only the two wisps remain.
        assertEquals(List.of(wisp, turning), level.particles, "variant 2 is removed at age 5");
        ticks(3);
        // Three more ticks reach age 8, the wisps' lifetime.
        assertEquals(List.of(), level.particles, "0 and 1 at age 8");
    }

    @Test
    void leavingTheWorldClearsARunningBurstAndMissingStatsKeepTheCounter() {
        character.activeForm = new FormData("FF0000");
        // After ten ticks, 90 ticks of burst would remain if leaving kept the state.
        ticks(10);
        minecraft.f_91074_ = null;
        tick();
        minecraft.f_91074_ = player;
        int[] burst = ticks(101);
        // These counts only hold if the burst restarted with 100 ticks and the counter at 1.
        assertEquals(List.of(4, 4, 0), List.of(burst[3], burst[99], burst[100]), "a whole burst from tick 1");

        ChargeFXSettings.transformationFxEnabled = false;
        KeyBinds.KI_CHARGE.setDown(true);
        // Three held ticks leave the counter at 3.
        ticks(3);
        StatsProvider.attach(player, null);
        // With stats missing, the handler returns before spawning but keeps the counter at 3.
        assertEquals(0, tick().size());
        StatsProvider.attach(player, new StatsData(character));
        assertEquals(4, tick().size(), "the charge resumes at tick 4");
    }
}
