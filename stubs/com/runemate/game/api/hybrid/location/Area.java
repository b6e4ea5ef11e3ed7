// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.location;

import standin.Game;

/**
 * Hover, click and interact hand the action to Game.act instead of moving the mouse over the area
 * as RuneMate does. Hover also builds Game.menu from the actions of the state's entities inside
 * the area plus "Walk here", and sets Game.hovered. Visibility here depends only on the area lying
 * within 25 tiles of the local player, not on being drawn on screen.
 */
public abstract class Area implements Locatable {
    public abstract boolean contains(Coordinate c);

    public abstract Coordinate getRandomCoordinate();

    public static Area rectangular(Coordinate a, Coordinate b) {
        return new Rectangular(a, b);
    }

    public abstract java.util.List<Coordinate> getCoordinates();

    public Coordinate getCenter() {
        return getPosition();
    }

    /** Hovering an area makes the actions of what stands in it, then "Walk here", the menu. */
    public boolean hover() {
        java.util.List<String> menu = new java.util.ArrayList<>();
        for (com.runemate.game.api.hybrid.entities.LocatableEntity t : Game.entities()) {
            if (contains(t)) {
                menu.addAll(t.actions);
            }
        }
        menu.add("Walk here");
        Game.menu = menu;
        Game.hovered = this;
        return Game.act(this, "hover " + this);
    }

    public boolean interact(String action) {
        return Game.act(this, "interact \"" + action + "\" on " + this);
    }

    /** Areas are drawn whenever something of the state stands in them or the player is near. */
    public boolean isVisible() {
        return com.runemate.game.api.hybrid.util.calculations.Distance.between(Game.local, this) <= 25;
    }

    public boolean isHovered() {
        return this.equals(Game.hovered);
    }

    /** Clicks the area; the log names the first thing that stands in it. */
    public boolean click() {
        standin.Thing there = Game.entities().stream().filter(this::contains).findFirst().orElse(null);
        return Game.act(this, "click " + this + (there == null ? "" : " on " + there));
    }

    public boolean contains(Locatable l) {
        return l != null && l.getPosition() != null && contains(l.getPosition());
    }

    public static class Rectangular extends Area {
        final int x1, y1, x2, y2, plane, topPlane;

        public Rectangular(Coordinate a, Coordinate b) {
            x1 = Math.min(a.getX(), b.getX());
            x2 = Math.max(a.getX(), b.getX());
            y1 = Math.min(a.getY(), b.getY());
            y2 = Math.max(a.getY(), b.getY());
            plane = Math.min(a.getPlane(), b.getPlane());
            topPlane = Math.max(a.getPlane(), b.getPlane());
        }

        @Override
        public boolean contains(Coordinate c) {
            return c.getPlane() >= plane && c.getPlane() <= topPlane && c.getX() >= x1 && c.getX() <= x2 && c.getY() >= y1 && c.getY() <= y2;
        }

        @Override
        public Coordinate getPosition() {
            return new Coordinate((x1 + x2) / 2, (y1 + y2) / 2, plane);
        }

        @Override
        public java.util.List<Coordinate> getCoordinates() {
            java.util.List<Coordinate> all = new java.util.ArrayList<>();
            for (int p = plane; p <= topPlane; p++) {
                for (int x = x1; x <= x2; x++) {
                    for (int y = y1; y <= y2; y++) {
                        all.add(new Coordinate(x, y, p));
                    }
                }
            }
            return all;
        }

        @Override
        public Coordinate getRandomCoordinate() {
            return new Coordinate(Game.between(x1, x2), Game.between(y1, y2), plane);
        }

        @Override
        public String toString() {
            return "Area" + new Coordinate(x1, y1, plane) + "-" + new Coordinate(x2, y2, topPlane);
        }
    }

    @Override
    public Area getArea() {
        return this;
    }
}
