// The start: does the host's part as the game would (loads the mod, creates the player and level,
// attaches DragonMineZ stats), then reads typed commands, one a line, and runs client ticks.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import com.dragonminez.client.util.KeyBinds;
import com.dragonminez.common.config.FormConfig;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;
import com.dragonminez.common.stats.character.Character;
import com.solbezo.dmzaurachargefx.AuraChargeEvents;
import com.solbezo.dmzaurachargefx.AuraChargeParticle;
import com.solbezo.dmzaurachargefx.ChargeFXKeys;
import com.solbezo.dmzaurachargefx.DMZAuraChargeFX;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * Sets up the same player, level and character as the tests, then maps each input line to a change
 * in the stub client and prints what each tick spawned.
 */
public class RunClient {
    public static void main(String[] args) throws Exception {
        ModLoader.load(DMZAuraChargeFX.class, AuraChargeEvents.class, ChargeFXKeys.class, AuraChargeParticle.class);
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = new LocalPlayer(0.0D, 64.0D, 0.0D, 1.8D);
        ClientLevel level = new ClientLevel();
        Character character = new Character();
        StatsProvider.attach(player, new StatsData(character));
        minecraft.f_91074_ = player;
        minecraft.f_91073_ = level;
        // variant is private in AuraChargeParticle, so it is read by reflection for the printout.
        Field variant = AuraChargeParticle.class.getDeclaredField("variant");
        variant.setAccessible(true);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int tick = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String arg = words.length > 1 ? words[1] : "";
            try {
                // Only press folds its argument into the case label, giving press charge or press
                // transform; other commands match on the first word, and a blank line gives an
                // empty word that does nothing.
                switch (words[0] + (words[0].equals("press") ? " " + arg : "")) {
                    case "" -> { }
                    case "color" -> character.auraColor = arg;
                    // form off clears the form; any other word becomes its color text, and text
                    // that is not six hex digits leaves the character's color in use.
                    case "form" -> character.activeForm = arg.equals("off") ? null : new FormConfig.FormData(arg);
                    case "stack" -> character.activeStackForm = arg.equals("off") ? null : new FormConfig.FormData(arg);
                    case "press charge" -> ChargeFXKeys.TOGGLE_CHARGE.press();
                    case "press transform" -> ChargeFXKeys.TOGGLE_TRANSFORM.press();
                    case "hold", "release" -> KeyBinds.KI_CHARGE.setDown(words[0].equals("hold"));
                    // leave nulls both player and level, which makes the handler clear its
                    // counter, burst and form edge on the next tick.
                    case "leave", "join" -> {
                        minecraft.f_91074_ = words[0].equals("join") ? player : null;
                        minecraft.f_91073_ = words[0].equals("join") ? level : null;
                    }
                    case "tick" -> {
                        // tick with no number or a bad one throws NumberFormatException, which is
                        // an IllegalArgumentException and so is reported below; zero or less runs
                        // no ticks.
                        for (int n = Integer.parseInt(arg); n > 0; n--) {
                            minecraft.tick();
                            player.chat.forEach(message -> System.out.println("chat: " + message));
                            // Clearing after printing shows each chat line only once.
                            player.chat.clear();
                            // While left, the level is not ticked and is reported as empty even
                            // though its list still holds particles.
                            List<Particle> particles = minecraft.f_91073_ == null ? List.of() : level.particles;
                            System.out.printf("tick %d: %d alive%n", ++tick, particles.size());
                            for (Particle p : particles) {
                                // Age 0 marks the particles spawned in this tick's END phase.
                                if (p.f_107224_ == 0) {
                                    System.out.printf("  spawned variant %d size %.2f #%02X%02X%02X at (%.2f, %.2f, %.2f)%n", variant.getInt(p),
                                            ((AuraChargeParticle) p).f_107663_, Math.round(p.f_107227_ * 255), Math.round(p.f_107228_ * 255),
                                            Math.round(p.f_107229_ * 255), p.f_107212_, p.f_107213_, p.f_107214_);
                                }
                            }
                        }
                    }
                    default -> throw new IllegalArgumentException("unknown command");
                }
            } catch (IllegalArgumentException e) {
                // The error is printed and the loop goes on with the next line.
                System.out.println("error: " + line + ": " + e.getMessage());
            }
        }
    }
}
