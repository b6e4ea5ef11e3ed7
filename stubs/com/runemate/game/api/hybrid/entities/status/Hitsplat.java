// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities.status;

public final class Hitsplat {
    private final int endCycle;

    public Hitsplat(int endCycle) {
        this.endCycle = endCycle;
    }

    public int getEndCycle() {
        return endCycle;
    }
}
