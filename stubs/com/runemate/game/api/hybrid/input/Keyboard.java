// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.input;

import standin.Game;

public final class Keyboard {
    public static boolean pressKey(int key) {
        return Game.act(key, "pressKey " + key);
    }

    public static boolean releaseKey(int key) {
        return Game.act(key, "releaseKey " + key);
    }
}
