// Replacement for DragonMineZ's key bindings: the ki charge key, and whether it is held down.
package com.dragonminez.client.util;

import net.minecraft.client.KeyMapping;

public final class KeyBinds {
    public static final KeyMapping KI_CHARGE = new KeyMapping("key.dragonminez.ki_charge", 67, "key.categories.dragonminez");

    private KeyBinds() {
    }

    public static boolean isPhysicallyDown(KeyMapping key) {
        return key.isDown();
    }
}
