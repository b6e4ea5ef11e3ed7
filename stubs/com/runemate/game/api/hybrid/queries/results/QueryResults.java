// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries.results;

import standin.Game;

import java.util.ArrayList;
import java.util.List;

public class QueryResults<T> extends ArrayList<T> {
    public QueryResults(List<T> list) {
        super(list);
    }

    public T first() {
        return isEmpty() ? null : get(0);
    }

    public T last() {
        return isEmpty() ? null : get(size() - 1);
    }

    public T random() {
        return isEmpty() ? null : get(Game.random.nextInt(size()));
    }

    public List<T> asList() {
        return this;
    }
}
