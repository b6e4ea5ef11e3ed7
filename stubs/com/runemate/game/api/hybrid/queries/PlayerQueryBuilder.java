// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.entities.Player;
import standin.Game;

import java.util.ArrayList;
import java.util.List;

public class PlayerQueryBuilder extends LocatableEntityQueryBuilder<Player, PlayerQueryBuilder> {
    @Override
    protected List<Player> all() {
        List<Player> all = new ArrayList<>(Game.players);
        if (Game.local != null) {
            all.add(0, Game.local);
        }
        return all;
    }
}
