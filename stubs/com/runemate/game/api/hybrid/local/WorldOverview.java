// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

public final class WorldOverview {
    private final int id;
    private final boolean members;

    public WorldOverview(int id, boolean members) {
        this.id = id;
        this.members = members;
    }

    public int getId() {
        return id;
    }

    public boolean isMembersOnly() {
        return members;
    }
}
