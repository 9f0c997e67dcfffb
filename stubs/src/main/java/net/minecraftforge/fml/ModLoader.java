// Stand-in for Forge's mod loader, doing its part for one client mod: a fresh mod bus, the @Mod class
// constructed, each client event subscriber handed in registered on the bus that it names, then the
// registry, key mapping and particle provider events posted on the mod bus.
package net.minecraftforge.fml;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static void load(Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.modEventBus = modBus;
        modClass.getConstructor().newInstance();
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (annotation == null || !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
                throw new IllegalArgumentException(subscriber.getName() + " is not a client event subscriber");
            }
            (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        Minecraft minecraft = Minecraft.m_91087_();
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
        modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
    }
}
