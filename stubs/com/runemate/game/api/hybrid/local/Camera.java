// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import standin.Game;

public final class Camera {
    public static boolean isTurning() {
        return Game.bool("cameraTurning", false);
    }
}
