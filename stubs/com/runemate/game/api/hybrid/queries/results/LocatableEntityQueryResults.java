// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries.results;

import com.runemate.game.api.hybrid.entities.LocatableEntity;
import com.runemate.game.api.hybrid.location.Locatable;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.calculations.Distance;

import java.util.Comparator;
import java.util.List;

public class LocatableEntityQueryResults<T extends LocatableEntity> extends QueryResults<T> {
    public LocatableEntityQueryResults(List<T> list) {
        super(list);
    }

    public T nearestTo(Locatable l) {
        return stream().min(Comparator.comparingDouble(t -> Distance.between(t, l))).orElse(null);
    }

    public T nearest() {
        return nearestTo(Players.getLocal());
    }
}
