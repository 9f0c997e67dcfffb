// Replacement for DragonMineZ's character: its aura colour and the active form and stack form.
package com.dragonminez.common.stats.character;

import com.dragonminez.common.config.FormConfig;

public class Character {
    public String auraColor;
    public FormConfig.FormData activeForm;
    public FormConfig.FormData activeStackForm;

    public boolean hasActiveForm() {
        return activeForm != null;
    }

    public boolean hasActiveStackForm() {
        return activeStackForm != null;
    }

    public float[] getRgbAuraColor() {
        return FormConfig.FormData.parseRgb(auraColor);
    }

    public FormConfig.FormData getActiveFormData() {
        return activeForm;
    }

    public FormConfig.FormData getActiveStackFormData() {
        return activeStackForm;
    }
}
