// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.region;

import com.runemate.game.api.hybrid.queries.GameObjectQueryBuilder;

public final class GameObjects {
    public static GameObjectQueryBuilder newQuery() {
        return new GameObjectQueryBuilder();
    }
}
