// Part of the stand-in for the RuneMate client and the game (not the real thing): draws from the one seeded generator.
package com.runemate.game.api.hybrid.util.calculations;

import standin.Game;

public final class Random {
    /** A whole number from min to max, both included. */
    public static int nextInt(int min, int max) {
        return Game.between(min, max);
    }
}
