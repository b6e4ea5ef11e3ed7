// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities;

import com.runemate.game.api.hybrid.entities.definitions.GameObjectDefinition;
import com.runemate.game.api.hybrid.local.hud.InteractablePoint;
import standin.Game;
import standin.Screen;

import java.util.HashMap;
import java.util.Map;

public class GameObject extends LocatableEntity {
    /** Colour substitutions of the model (ore rocks have them; depleted ones do not). */
    public Map<Integer, Integer> colors = new HashMap<>();

    public GameObjectDefinition getDefinition() {
        return new GameObjectDefinition(name, colors, actions);
    }

    /** How much of the object is on screen, in percent: all of it within 15 tiles of the player, none beyond. */
    public double getVisibility() {
        return com.runemate.game.api.hybrid.util.calculations.Distance.between(Game.local, this) <= 15 ? 100.0 : 0.0;
    }

    /** A point on the object's tile, a few pixels off its centre. */
    public InteractablePoint getInteractionPoint() {
        int[] p = Screen.pointOf(position);
        return new InteractablePoint(p[0] + Game.between(-4, 4), p[1] + Game.between(-4, 4));
    }
}
