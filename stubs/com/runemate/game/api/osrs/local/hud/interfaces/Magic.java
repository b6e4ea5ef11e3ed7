// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.osrs.local.hud.interfaces;

import com.runemate.game.api.hybrid.local.Spell;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import standin.Game;

public enum Magic implements Spell {
    HIGH_LEVEL_ALCHEMY("High Level Alchemy"), TELEPORT_TO_HOUSE("Teleport to House");

    /** The spellbook in use is the game value "spellbook" (default STANDARD). */
    public enum Book {
        STANDARD, ARCEUUS;

        public boolean isCurrent() {
            return name().equals(Game.str("spellbook", "STANDARD"));
        }
    }

    public enum Arceuus implements Spell {
        ADEPT_REANIMATION("Adept Reanimation");

        private final String label;

        Arceuus(String label) {
            this.label = label;
        }

        @Override
        public InterfaceComponent getComponent() {
            return new InterfaceComponent(label);
        }

        @Override
        public String toString() {
            return label;
        }
    }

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
