// Stand-in for DragonMineZ's particle render types; drawing is the renderer's, so this is a marker.
package com.dragonminez.client.render.util;

import net.minecraft.client.particle.ParticleRenderType;

public final class ModParticleRenderTypes {
    public static final ParticleRenderType ADDITIVE_LIT = new ParticleRenderType() {
    };

    private ModParticleRenderTypes() {
    }
}
