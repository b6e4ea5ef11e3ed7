// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities.definitions;

import java.util.List;

public final class ItemDefinition {
    private final String name;
    private final boolean noted;
    private final List<String> actions;

    public ItemDefinition(String name, boolean noted, List<String> actions) {
        this.name = name;
        this.noted = noted;
        this.actions = actions;
    }

    public List<String> getInventoryActions() {
        return actions;
    }

    public String getName() {
        return name;
    }

    public boolean isNoted() {
        return noted;
    }
}
