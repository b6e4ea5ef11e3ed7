// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.osrs.local.hud.interfaces;

import com.runemate.game.api.hybrid.local.Spell;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import standin.Game;

public enum Magic implements Spell {
    HIGH_LEVEL_ALCHEMY("High Level Alchemy");

    private final String label;

    Magic(String label) {
        this.label = label;
    }

    /** The spell's button in the magic tab: a component of that name in the state, else a plain one. */
    @Override
    public InterfaceComponent getComponent() {
        return Game.components.stream().filter(c -> label.equals(c.name)).findFirst().orElseGet(() -> new InterfaceComponent(label));
    }

    /** The spell selected for casting is the game value "selectedSpell". */
    public boolean isSelected() {
        return name().equals(Game.str("selectedSpell", ""));
    }

    public boolean activate() {
        return Game.act(this, "activate spell " + label);
    }

    @Override
    public String toString() {
        return label;
    }
}
