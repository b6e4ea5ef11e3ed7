// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.entities;

public class Npc extends Actor {
    public int level;

    /** The combat level. */
    public int getLevel() {
        return level;
    }
}
