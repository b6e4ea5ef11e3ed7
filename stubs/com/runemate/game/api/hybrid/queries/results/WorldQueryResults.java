// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries.results;

import com.runemate.game.api.hybrid.local.WorldOverview;

import java.util.List;

public class WorldQueryResults extends QueryResults<WorldOverview> {
    public WorldQueryResults(List<WorldOverview> list) {
        super(list);
    }
}
