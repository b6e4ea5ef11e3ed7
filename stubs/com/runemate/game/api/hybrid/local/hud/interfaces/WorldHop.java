// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

public final class WorldHop {
    public static boolean hopTo(int world) {
        return Game.act(world, "hop to world " + world);
    }

    public static boolean hopToRandom(boolean members) {
        return Game.act(members, "hop to a random " + (members ? "members" : "free") + " world");
    }
}
