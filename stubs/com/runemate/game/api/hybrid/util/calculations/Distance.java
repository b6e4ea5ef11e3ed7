// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.util.calculations;

import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.Locatable;

public final class Distance {
    /** Straight-line tile distance; infinite across planes or when either side is missing. */
    public static double between(Locatable a, Locatable b) {
        if (a == null || b == null || a.getPosition() == null || b.getPosition() == null) {
            return Double.POSITIVE_INFINITY;
        }
        Coordinate p = a.getPosition(), q = b.getPosition();
        return p.getPlane() != q.getPlane() ? Double.POSITIVE_INFINITY : Math.hypot(p.getX() - q.getX(), p.getY() - q.getY());
    }
}
