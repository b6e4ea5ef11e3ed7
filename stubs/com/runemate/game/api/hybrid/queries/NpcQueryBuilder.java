// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.entities.Npc;
import standin.Game;

import java.util.ArrayList;
import java.util.List;

public class NpcQueryBuilder extends LocatableEntityQueryBuilder<Npc, NpcQueryBuilder> {
    @Override
    protected List<Npc> all() {
        return new ArrayList<>(Game.npcs);
    }
}
