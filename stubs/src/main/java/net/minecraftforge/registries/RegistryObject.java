// Stand-in for Forge's registry object: the handle of a deferred entry, bound once it is registered.
package net.minecraftforge.registries;

public final class RegistryObject<T> {
    private final String name;
    T value;

    RegistryObject(String name) {
        this.name = name;
    }

    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + name);
        }
        return value;
    }
}
