// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.location.navigation.basic;

import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.Locatable;
import com.runemate.game.api.hybrid.region.Players;
import standin.Game;

/** A straight line of tiles from the local player to a destination; a step walks up to 8 tiles of it. */
public final class BresenhamPath {
    private final Coordinate next;

    private BresenhamPath(Coordinate next) {
        this.next = next;
    }

    public static BresenhamPath buildTo(Locatable destination) {
        Coordinate to = destination.getPosition(), from = Players.getLocal() == null ? null : Players.getLocal().getPosition();
        if (to == null || from == null) {
            return null;
        }
        int dx = to.getX() - from.getX(), dy = to.getY() - from.getY(), n = Math.max(Math.abs(dx), Math.abs(dy));
        double f = n <= 8 ? 1 : 8.0 / n;
        return new BresenhamPath(new Coordinate(from.getX() + (int) Math.round(dx * f), from.getY() + (int) Math.round(dy * f), to.getPlane()));
    }

    public Coordinate getNext() {
        return next;
    }

    public boolean step() {
        return Game.act(next, "step to " + next);
    }
}
