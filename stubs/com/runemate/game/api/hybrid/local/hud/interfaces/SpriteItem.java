// Part of the stand-in for the RuneMate client and the game (not the real thing): an item in the inventory, equipment, bank or shop.
package com.runemate.game.api.hybrid.local.hud.interfaces;

import com.runemate.game.api.hybrid.entities.definitions.ItemDefinition;
import com.runemate.game.api.hybrid.local.hud.InteractablePoint;
import standin.Thing;

public class SpriteItem extends Thing {
    public int quantity = 1, index = -1;
    public boolean noted;

    public ItemDefinition getDefinition() {
        return new ItemDefinition(name, noted, actions);
    }

    /** Its slot in the inventory grid of 4 columns, 42 by 36 px, from (577, 228). */
    public InteractablePoint getInteractionPoint() {
        return new InteractablePoint(577 + (index % 4) * 42, 228 + (index / 4) * 36);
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
