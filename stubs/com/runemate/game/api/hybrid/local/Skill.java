// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import standin.Game;

public enum Skill {
    ATTACK, STRENGTH, HITPOINTS, RANGED, MAGIC, PRAYER, CONSTRUCTION, HUNTER, MINING;

    public int getBaseLevel() {
        return Game.skill(name())[0];
    }

    public int getCurrentLevel() {
        return Game.skill(name())[1];
    }
}
