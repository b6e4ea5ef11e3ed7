// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud;

import standin.Game;

public final class Menu {
    public static boolean isOpen() {
        return Game.bool("menuOpen", false);
    }

    /** Whether the menu of what the pointer rests on offers the action. */
    public static boolean contains(String action) {
        return Game.menu.contains(action);
    }
}
