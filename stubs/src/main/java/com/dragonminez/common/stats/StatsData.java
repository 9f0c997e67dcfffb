// Replacement for DragonMineZ's player stats: the character they hold.
package com.dragonminez.common.stats;

import com.dragonminez.common.stats.character.Character;

public class StatsData {
    private final Character character;

    public StatsData(Character character) {
        this.character = character;
    }

    public Character getCharacter() {
        return character;
    }
}
