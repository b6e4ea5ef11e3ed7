// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import standin.Game;

public final class House {
    public static final class Options {
        public static boolean callServant() {
            return Game.act(Options.class, "call servant");
        }
    }
}
