// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Thing;

public class InterfaceComponent extends Thing {
    public enum Type { LABEL, CONTAINER, SPRITE }

    public int container, index, x, y, width, height;
    public Type type;
    public String text = "";
    public boolean visible = true;

    public InterfaceComponent(String name) {
        this.name = name;
    }

    /** Where the component is drawn: the game values x and y of its line in the world file. */
    public com.runemate.game.api.hybrid.local.hud.InteractablePoint getInteractionPoint() {
        return new com.runemate.game.api.hybrid.local.hud.InteractablePoint(x, y);
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return "component " + (name == null ? "" : "\"" + name + "\" ") + container + "," + index;
    }
}
