// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import com.runemate.game.api.hybrid.queries.InterfaceComponentQueryBuilder;

public final class Interfaces {
    /** The component at that container and index, if the state holds it. */
    public static InterfaceComponent getAt(int container, int index) {
        return getAt(container, index, -1);
    }

    public static InterfaceComponent getAt(int container, int index, int child) {
        return standin.Game.components.stream().filter(c -> c.container == container && c.index == index && c.child == child).findFirst().orElse(null);
    }

    public static InterfaceComponentQueryBuilder newQuery() {
        return new InterfaceComponentQueryBuilder();
    }
}
