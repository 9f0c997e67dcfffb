// Stand-in for Minecraft's particle engine: keeps the provider registered for each particle type,
// built with the sprite set that assets/<namespace>/particles/<name>.json on the class path lists,
// and creates particles through it.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        String[] id = ForgeRegistries.PARTICLE_TYPES.getKey(type).split(":");
        List<String> textures = new ArrayList<>();
        // This stub reads the particle definition and checks each texture at registration, while
        // Minecraft reads them when resources load.
        try (Reader reader = new InputStreamReader(resource(id[0], "particles/" + id[1] + ".json").openStream(), StandardCharsets.UTF_8)) {
            for (JsonElement texture : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                String[] name = texture.getAsString().split(":");
                resource(name[0], "textures/particle/" + name[1] + ".png");
                textures.add(texture.getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        providers.put(type, registration.create((age, lifetime) -> textures.get(age * (textures.size() - 1) / lifetime)));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        // A type with no provider throws in this stub; Minecraft's engine returns null instead.
        if (provider == null) {
            throw new IllegalStateException("No particle provider registered for " + ForgeRegistries.PARTICLE_TYPES.getKey(options.getType()));
        }
        return provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    private static URL resource(String namespace, String path) {
        String name = "assets/" + namespace + "/" + path;
        URL url = ParticleEngine.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new IllegalStateException("Missing particle resource " + name + " on the class path");
        }
        return url;
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
