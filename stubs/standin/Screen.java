// Part of the stand-in for the RuneMate client and the game (not the real thing): a plain projection of tiles to screen points.
package standin;

import com.runemate.game.api.hybrid.entities.LocatableEntity;
import com.runemate.game.api.hybrid.location.Coordinate;

/** No renderer: a tile is drawn 32 px square, the local player's tile centred at (256, 170). */
public final class Screen {
    public static final int TILE = 32;

    private Screen() {
    }

    public static int[] pointOf(Coordinate c) {
        Coordinate me = Game.local == null ? c : Game.local.getPosition();
        return new int[]{256 + (c.getX() - me.getX()) * TILE, 170 - (c.getY() - me.getY()) * TILE};
    }

    /** The entity drawn at a screen point, or null. */
    public static LocatableEntity at(int x, int y) {
        for (LocatableEntity e : Game.entities()) {
            int[] p = pointOf(e.getPosition());
            if (Math.abs(p[0] - x) <= TILE / 2 && Math.abs(p[1] - y) <= TILE / 2) {
                return e;
            }
        }
        return null;
    }
}
