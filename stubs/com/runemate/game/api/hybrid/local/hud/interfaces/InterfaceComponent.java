// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Thing;

public class InterfaceComponent extends Thing {
    /**
     * Only LABEL exists in this stub; RuneMate's enum has more component types.
     */
    public enum Type { LABEL }

    public int container, index, child = -1, x, y, width, height, sprite = -1;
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

    public java.awt.Rectangle getBounds() {
        return new java.awt.Rectangle(x, y, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getSpriteId() {
        return sprite;
    }

    /** The id packs the container and the index as the client does: (container << 16) | index. */
    public int getId() {
        return (container << 16) | index;
    }

    public int getLayer() {
        return container;
    }

    public String getName() {
        return name;
    }

    /** The children of this component: those of the state with its container and index and a child number. */
    public int getChildQuantity() {
        return (int) standin.Game.components.stream().filter(c -> c.container == container && c.index == index && c.child >= 0).count();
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
        return "component " + (name == null ? "" : "\"" + name + "\" ") + container + "," + index + (child < 0 ? "" : "," + child);
    }
}
