// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.input;

import standin.Game;

public final class Mouse {
    public enum Button { LEFT }

    /** Clicks whatever the pointer rests on. */
    public static boolean click(Button button) {
        return Game.act(Mouse.class, "mouse " + button + " click on " + Game.hovered);
    }
}
