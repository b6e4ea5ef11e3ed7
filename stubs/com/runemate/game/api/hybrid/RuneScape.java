// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid;

import standin.Game;

public final class RuneScape {
    public static boolean isLoggedIn() {
        return Game.bool("loggedIn", true);
    }

    public static boolean logout() {
        return Game.act(RuneScape.class, "logout");
    }

    public static boolean isDisconnected() {
        return Game.bool("disconnected", false);
    }
}
