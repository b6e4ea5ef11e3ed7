// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities.definitions;

import java.util.List;
import java.util.Map;

public final class GameObjectDefinition {
    private final String name;
    private final Map<Integer, Integer> colors;
    private final List<String> actions;

    public GameObjectDefinition(String name, Map<Integer, Integer> colors, List<String> actions) {
        this.name = name;
        this.colors = colors;
        this.actions = actions;
    }

    public List<String> getActions() {
        return actions;
    }

    public String getName() {
        return name;
    }

    public Map<Integer, Integer> getColorSubstitutions() {
        return colors;
    }
}
