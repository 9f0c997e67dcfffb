// Stand-in for Forge's event bus implementation; registering the same target twice has no effect.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final Set<Object> targets = new LinkedHashSet<>();

    @Override
    public void register(Object target) {
        targets.add(target);
    }

    @Override
    public void post(Object event) {
        for (Object target : new ArrayList<>(targets)) {
            boolean isClass = target instanceof Class<?>;
            for (Method method : isClass ? ((Class<?>) target).getMethods() : target.getClass().getMethods()) {
                // Listeners are matched here on each post, in registration order; Forge checks
                // their signatures at registration and calls them by priority.
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(isClass ? null : target, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }
}
