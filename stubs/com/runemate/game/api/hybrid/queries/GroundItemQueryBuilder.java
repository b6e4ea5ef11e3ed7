// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.entities.GroundItem;
import standin.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroundItemQueryBuilder extends LocatableEntityQueryBuilder<GroundItem, GroundItemQueryBuilder> {
    @Override
    protected List<GroundItem> all() {
        return new ArrayList<>(Game.groundItems);
    }

    public GroundItemQueryBuilder noted() {
        return filter(g -> g.noted);
    }

    /** Stacks of exactly one of the given quantities. */
    public GroundItemQueryBuilder quantity(int... quantities) {
        return filter(g -> Arrays.stream(quantities).anyMatch(q -> q == g.quantity));
    }
}
