// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.location.navigation;

import standin.Game;

public final class Traversal {
    public static int getRunEnergy() {
        return Game.num("runEnergy", 100);
    }

    public static boolean isRunEnabled() {
        return Game.bool("runEnabled", true);
    }

    public static boolean toggleRun() {
        return Game.act(Traversal.class, "toggle run");
    }
}
