// Replacement for DragonMineZ's colour helpers: 0xRRGGBB to three 0..1 channels.
package com.dragonminez.client.util;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static float[] rgbIntToFloat(int rgb) {
        return new float[] { (rgb >> 16 & 0xFF) / 255.0f, (rgb >> 8 & 0xFF) / 255.0f, (rgb & 0xFF) / 255.0f };
    }
}
