// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import com.runemate.game.api.hybrid.queries.results.WorldQueryResults;
import standin.Game;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public final class Worlds {
    /** The current world is the game value "world"; its membership is "members". */
    public static int getCurrent() {
        return Game.num("world", 301);
    }

    public static WorldOverview getCurrentOverview() {
        return new WorldOverview(getCurrent(), Game.bool("members", false));
    }

    public static Query newQuery() {
        return new Query();
    }

    /** Member worlds are the game value "memberWorlds", a comma-separated list. */
    public static final class Query {
        private boolean member;

        public Query member() {
            member = true;
            return this;
        }

        public WorldQueryResults results() {
            List<WorldOverview> all = Arrays.stream(Game.str("memberWorlds", "").split(",")).filter(w -> !w.isBlank())
                    .map(w -> new WorldOverview(Integer.parseInt(w.trim()), true)).filter(w -> !member || w.isMembersOnly()).collect(Collectors.toList());
            return new WorldQueryResults(all);
        }
    }
}
