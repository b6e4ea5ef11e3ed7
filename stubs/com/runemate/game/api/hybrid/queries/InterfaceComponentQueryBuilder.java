// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.queries.results.InterfaceComponentQueryResults;
import standin.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Queries run over a copy of the state's Game.components list rather than over the client's loaded
 * interfaces.
 */
public class InterfaceComponentQueryBuilder extends QueryBuilder<InterfaceComponent, InterfaceComponentQueryBuilder, InterfaceComponentQueryResults> {
    @Override
    protected List<InterfaceComponent> all() {
        return new ArrayList<>(Game.components);
    }

    @Override
    protected InterfaceComponentQueryResults wrap(List<InterfaceComponent> list) {
        return new InterfaceComponentQueryResults(list);
    }

    public InterfaceComponentQueryBuilder actions(Pattern... patterns) {
        return filter(c -> c.actions.stream().anyMatch(a -> Arrays.stream(patterns).anyMatch(p -> p.matcher(a).find())));
    }

    public InterfaceComponentQueryBuilder textContains(String... texts) {
        return filter(c -> c.text != null && Arrays.stream(texts).anyMatch(c.text::contains));
    }

    public InterfaceComponentQueryBuilder types(InterfaceComponent.Type... types) {
        return filter(c -> Arrays.asList(types).contains(c.type));
    }

    public InterfaceComponentQueryBuilder heights(int... heights) {
        return filter(c -> Arrays.stream(heights).anyMatch(h -> h == c.height));
    }

    public InterfaceComponentQueryBuilder widths(int... widths) {
        return filter(c -> Arrays.stream(widths).anyMatch(w -> w == c.width));
    }
}
