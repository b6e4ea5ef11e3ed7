// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities.definitions;

import java.util.Map;

public final class GameObjectDefinition {
    private final String name;
    private final Map<Integer, Integer> colors;

    public GameObjectDefinition(String name, Map<Integer, Integer> colors) {
        this.name = name;
        this.colors = colors;
    }

    public String getName() {
        return name;
    }

    public Map<Integer, Integer> getColorSubstitutions() {
        return colors;
    }
}
