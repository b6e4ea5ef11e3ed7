// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.queries.results;

import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;

import java.util.List;

public class InterfaceComponentQueryResults extends QueryResults<InterfaceComponent> {
    public InterfaceComponentQueryResults(List<InterfaceComponent> list) {
        super(list);
    }
}
