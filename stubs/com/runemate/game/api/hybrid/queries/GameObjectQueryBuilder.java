// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.entities.GameObject;
import standin.Game;

import java.util.ArrayList;
import java.util.List;

public class GameObjectQueryBuilder extends LocatableEntityQueryBuilder<GameObject, GameObjectQueryBuilder> {
    @Override
    protected List<GameObject> all() {
        return new ArrayList<>(Game.objects);
    }
}
