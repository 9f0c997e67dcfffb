// Replacement for DragonMineZ's stats provider: the stats attached to each player.
package com.dragonminez.common.stats;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.player.LocalPlayer;

public final class StatsProvider {
    private static final Map<LocalPlayer, StatsData> ATTACHED = new HashMap<>();

    private StatsProvider() {
    }

    public static void attach(LocalPlayer player, StatsData data) {
        ATTACHED.put(player, data);
    }

    public static Optional<StatsData> get(StatsCapability capability, LocalPlayer player) {
        return Optional.ofNullable(ATTACHED.get(player));
    }
}
