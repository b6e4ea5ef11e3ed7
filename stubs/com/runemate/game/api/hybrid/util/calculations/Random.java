// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.util.calculations;

import standin.Game;

public final class Random {
    /** A whole number from min to max, both included. */
    public static int nextInt(int min, int max) {
        return Game.between(min, max);
    }

    /** A whole number from 0 up to, not including, max. */
    public static int nextInt(int max) {
        return max <= 0 ? 0 : Game.random.nextInt(max);
    }

    public static long nextLong(long min, long max) {
        return min + (long) (Game.random.nextDouble() * (max - min + 1));
    }
}
