// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud;

import standin.Game;
import standin.Screen;

import java.util.ArrayList;

/**
 * Click and hover hand the action to Game.act, and hover also sets Game.menu and Game.hovered,
 * where RuneMate moves the real mouse.
 */
public class InteractablePoint {
    public final int x, y;

    public InteractablePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isHovered() {
        return this.equals(Game.hovered);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InteractablePoint && ((InteractablePoint) o).x == x && ((InteractablePoint) o).y == y;
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }

    public boolean click() {
        Object there = Screen.at(x, y);
        return Game.act(this, "click point (" + x + ", " + y + ")" + (there == null ? "" : " on " + there));
    }

    public boolean hover() {
        standin.Thing there = Screen.at(x, y);
        Game.menu = there == null ? new ArrayList<>() : new ArrayList<>(there.actions);
        Game.hovered = this;
        return Game.act(this, "hover point (" + x + ", " + y + ")");
    }
}
