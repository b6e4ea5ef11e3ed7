// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.region;

import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.queries.PlayerQueryBuilder;
import standin.Game;

public final class Players {
    public static Player getLocal() {
        return Game.local;
    }

    /** All players about, the local one included. */
    public static PlayerQueryBuilder newQuery() {
        return new PlayerQueryBuilder();
    }
}
