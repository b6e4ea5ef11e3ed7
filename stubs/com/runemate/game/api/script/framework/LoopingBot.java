// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework;

import standin.Game;

public abstract class LoopingBot extends AbstractBot {
    private int minDelay, maxDelay;

    public abstract void onLoop();

    public void setLoopDelay(int min, int max) {
        minDelay = min;
        maxDelay = max;
    }

    /** The delay the host waits between two loops. */
    public int nextLoopDelay() {
        return Game.between(minDelay, maxDelay);
    }
}
