// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities;

import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.Locatable;
import standin.Thing;

public abstract class LocatableEntity extends Thing implements Locatable {
    public Coordinate position;

    @Override
    public Coordinate getPosition() {
        return position;
    }

    @Override
    public Area getArea() {
        return new Area.Rectangular(position, position);
    }

    @Override
    public String toString() {
        return name + " " + position;
    }
}
