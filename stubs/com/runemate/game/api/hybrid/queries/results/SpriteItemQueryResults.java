// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries.results;

import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;

import java.util.List;

public class SpriteItemQueryResults extends QueryResults<SpriteItem> {
    public SpriteItemQueryResults(List<SpriteItem> list) {
        super(list);
    }
}
