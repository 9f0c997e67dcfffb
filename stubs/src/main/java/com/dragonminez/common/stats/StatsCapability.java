// Replacement for DragonMineZ's stats capability: the key that StatsProvider.get reads stats under.
package com.dragonminez.common.stats;

public final class StatsCapability {
    public static final StatsCapability INSTANCE = new StatsCapability();

    private StatsCapability() {
    }
}
