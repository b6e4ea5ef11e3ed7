// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import standin.Game;

public enum Skill {
    ATTACK, STRENGTH, HITPOINTS, RANGED, MAGIC, PRAYER, CONSTRUCTION, HUNTER, MINING, CONSTITUTION, THIEVING, COOKING, FISHING, HERBLORE, FARMING, FIREMAKING, SMITHING, AGILITY;

    /** Constitution is the Hitpoints skill under its other name. */
    private String key() {
        return this == CONSTITUTION ? "HITPOINTS" : name();
    }

    public int getBaseLevel() {
        return Game.skill(key())[0];
    }

    public int getCurrentLevel() {
        return Game.skill(key())[1];
    }

    public int getExperience() {
        return Game.skill(key())[2];
    }
}
