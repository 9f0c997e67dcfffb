// Stand-in for Forge's event bus: a class registers its static @SubscribeEvent methods, an object its
// instance ones; post calls each of them that takes the event.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    void post(Object event);
}
