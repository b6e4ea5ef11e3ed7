// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.region;

import com.runemate.game.api.hybrid.queries.NpcQueryBuilder;

public final class Npcs {
    public static NpcQueryBuilder newQuery() {
        return new NpcQueryBuilder();
    }
}
