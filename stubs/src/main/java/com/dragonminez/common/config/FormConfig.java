// Replacement for DragonMineZ's form configuration: a form's aura colour as text (RRGGBB or #RRGGBB)
// and as three 0..1 channels parsed from it.
package com.dragonminez.common.config;

import com.dragonminez.client.util.ColorUtils;

public final class FormConfig {
    private FormConfig() {
    }

    public static class FormData {
        private final String auraColor;

        public FormData(String auraColor) {
            this.auraColor = auraColor;
        }

        public String getAuraColor() {
            return auraColor;
        }

        public float[] getRgbAuraColor() {
            return parseRgb(auraColor);
        }

        public static float[] parseRgb(String color) {
            String hex = color == null ? "" : color.startsWith("#") ? color.substring(1) : color;
            return hex.matches("[0-9A-Fa-f]{6}") ? ColorUtils.rgbIntToFloat(Integer.parseInt(hex, 16)) : null;
        }
    }
}
