// Stand-in for a Forge registry: the name that each registered entry was given.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Map;

public class ForgeRegistry<V> {
    private final Map<V, String> keys = new IdentityHashMap<>();

    public void register(String name, V value) {
        keys.put(value, name);
    }

    public String getKey(V value) {
        return keys.get(value);
    }
}
