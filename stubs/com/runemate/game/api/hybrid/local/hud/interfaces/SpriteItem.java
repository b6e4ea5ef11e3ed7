// Part of the stand-in for the RuneMate client and the game (not the real thing): an item in the inventory, equipment, bank or shop.
package com.runemate.game.api.hybrid.local.hud.interfaces;

import com.runemate.game.api.hybrid.entities.definitions.ItemDefinition;
import standin.Thing;

public class SpriteItem extends Thing {
    public int quantity = 1, index = -1;
    public boolean noted;

    public ItemDefinition getDefinition() {
        return new ItemDefinition(name, noted);
    }

    public int getQuantity() {
        return quantity;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return name + (index >= 0 ? " [slot " + index + "]" : "");
    }
}
