// Part of the stand-in for the RuneMate client and the game (not the real thing): filters over the game state.
package com.runemate.game.api.hybrid.queries;

import com.runemate.game.api.hybrid.queries.results.QueryResults;
import standin.Thing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public abstract class QueryBuilder<T extends Thing, Q extends QueryBuilder<T, Q, R>, R extends QueryResults<T>> {
    private final List<Predicate<T>> filters = new ArrayList<>();

    /** The things of the game state that this query looks at. */
    protected abstract List<T> all();

    protected abstract R wrap(List<T> list);

    @SuppressWarnings("unchecked")
    protected Q filter(Predicate<T> p) {
        filters.add(p);
        return (Q) this;
    }

    public Q names(String... names) {
        return filter(t -> t.name != null && Arrays.asList(names).contains(t.name));
    }

    public Q names(Pattern... patterns) {
        return filter(t -> t.name != null && Arrays.stream(patterns).anyMatch(p -> p.matcher(t.name).find()));
    }

    public Q actions(String... actions) {
        return filter(t -> Arrays.stream(actions).anyMatch(t.actions::contains));
    }

    public R results() {
        List<T> out = new ArrayList<>();
        for (T t : all()) {
            if (t != null && filters.stream().allMatch(f -> f.test(t))) {
                out.add(t);
            }
        }
        return wrap(out);
    }
}
