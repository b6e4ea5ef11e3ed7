// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.entities.LocatableEntity;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.queries.results.LocatableEntityQueryResults;

import java.util.Arrays;
import java.util.List;

public abstract class LocatableEntityQueryBuilder<T extends LocatableEntity, Q extends LocatableEntityQueryBuilder<T, Q>>
        extends QueryBuilder<T, Q, LocatableEntityQueryResults<T>> {

    public Q within(Area... areas) {
        return filter(t -> Arrays.stream(areas).anyMatch(a -> a.contains(t)));
    }

    @Override
    protected LocatableEntityQueryResults<T> wrap(List<T> list) {
        return new LocatableEntityQueryResults<>(list);
    }
}
