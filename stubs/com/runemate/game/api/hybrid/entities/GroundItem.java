// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities;

public class GroundItem extends LocatableEntity {
    public int quantity = 1;
    public boolean noted;

    public com.runemate.game.api.hybrid.entities.definitions.ItemDefinition getDefinition() {
        return new com.runemate.game.api.hybrid.entities.definitions.ItemDefinition(name, noted, actions);
    }
}
