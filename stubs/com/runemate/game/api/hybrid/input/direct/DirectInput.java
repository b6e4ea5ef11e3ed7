// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.input.direct;

import com.runemate.game.api.hybrid.local.Spell;
import standin.Game;

public final class DirectInput {
    /** Sends the menu entry; a missing one (no target) sends nothing. */
    public static void send(MenuAction action) {
        if (action != null) {
            Game.act(action, "send \"" + action.action + "\" on " + action.target);
        }
    }

    public static boolean sendMovement(com.runemate.game.api.hybrid.location.Coordinate destination) {
        return Game.act(destination, "move to " + destination);
    }

    public static boolean sendItemUseOn(Object item, Object target) {
        return Game.act(item == null ? null : target, "use " + item + " on " + target);
    }

    public static boolean sendSpellCastOn(Spell spell, Object target) {
        return Game.act(target, "cast " + spell + " on " + target);
    }
}
