// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.queries.results.SpriteItemQueryResults;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class SpriteItemQueryBuilder extends QueryBuilder<SpriteItem, SpriteItemQueryBuilder, SpriteItemQueryResults> {
    private final Supplier<List<SpriteItem>> source;

    public SpriteItemQueryBuilder(Supplier<List<SpriteItem>> source) {
        this.source = source;
    }

    @Override
    protected List<SpriteItem> all() {
        return new ArrayList<>(source.get());
    }

    @Override
    protected SpriteItemQueryResults wrap(List<SpriteItem> list) {
        return new SpriteItemQueryResults(list);
    }
}
