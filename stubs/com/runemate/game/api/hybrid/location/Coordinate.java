// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.location;

public final class Coordinate implements Locatable {
    private final int x, y, plane;

    public Coordinate(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    @Override
    public Coordinate getPosition() {
        return this;
    }

    @Override
    public Area getArea() {
        return new Area.Rectangular(this, this);
    }

    /** The menu of a tile: what stands on it, then "Walk here". */
    public boolean hover() {
        return getArea().hover();
    }

    public boolean click() {
        return getArea().click();
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + plane + ")";
    }

    public boolean interact(String action) {
        return standin.Game.act(this, "interact \"" + action + "\" on tile " + this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Coordinate && ((Coordinate) o).x == x && ((Coordinate) o).y == y && ((Coordinate) o).plane == plane;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + plane;
    }
}
