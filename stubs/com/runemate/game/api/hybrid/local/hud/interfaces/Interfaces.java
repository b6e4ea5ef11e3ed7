// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import com.runemate.game.api.hybrid.queries.InterfaceComponentQueryBuilder;

public final class Interfaces {
    /** The component at that container and index, if the state holds it. */
    public static InterfaceComponent getAt(int container, int index) {
        return standin.Game.components.stream().filter(c -> c.container == container && c.index == index).findFirst().orElse(null);
    }

    public static InterfaceComponentQueryBuilder newQuery() {
        return new InterfaceComponentQueryBuilder();
    }
}
