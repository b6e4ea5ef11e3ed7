// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.osrs.local.hud.interfaces;

import standin.Game;

public final class Prayer {
    public static int getPoints() {
        return Game.num("prayerPoints", 0);
    }

    public static boolean isQuickPraying() {
        return Game.bool("quickPraying", false);
    }
}
