// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

public final class DepositBox {
    public static boolean isOpen() {
        return Game.bool("depositBoxOpen", false);
    }
}
