/*
 * Two client-only key mappings, unbound by default, are created and handed to Forge when key
 * mappings are registered, so players can assign them in the controls menu.
 */
package com.solbezo.dmzaurachargefx;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DMZAuraChargeFX.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ChargeFXKeys {
    /**
     * Key code -1 is the unknown key, so this starts unbound until the player picks one.
     */
    public static final KeyMapping TOGGLE_CHARGE = new KeyMapping(
            "key.dmzaurachargefx.toggle_charge",
            -1,
            "key.categories.dmzaurachargefx"
    );

    public static final KeyMapping TOGGLE_TRANSFORM = new KeyMapping(
            "key.dmzaurachargefx.toggle_transform",
            -1,
            "key.categories.dmzaurachargefx"
    );

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // Unregistered mappings never appear in the controls menu or get saved to options.
        event.register(TOGGLE_CHARGE);
        event.register(TOGGLE_TRANSFORM);
    }
}
