// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities.definitions;

public final class ItemDefinition {
    private final String name;
    private final boolean noted;

    public ItemDefinition(String name, boolean noted) {
        this.name = name;
        this.noted = noted;
    }

    public String getName() {
        return name;
    }

    public boolean isNoted() {
        return noted;
    }
}
