// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import com.runemate.game.api.hybrid.local.Skill;

public final class Health {
    /** Hitpoints: the current Hitpoints level. */
    public static int getCurrent() {
        return Skill.HITPOINTS.getCurrentLevel();
    }

    public static int getMaximum() {
        return Skill.HITPOINTS.getBaseLevel();
    }

    public static int getCurrentPercent() {
        return getCurrent() * 100 / Math.max(1, getMaximum());
    }
}
