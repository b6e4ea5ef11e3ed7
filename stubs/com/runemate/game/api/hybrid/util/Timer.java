// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.util;

import standin.Game;

/** A countdown on the stand-in clock: running from start() until its duration has passed. */
public class Timer {
    private final long duration;
    private long startedAt, stoppedElapsed;
    private boolean running;

    public Timer(long duration) {
        this.duration = duration;
    }

    public Timer(long min, long max) {
        this(min + (long) (Game.random.nextDouble() * (max - min)));
    }

    public void start() {
        if (!running) {
            running = true;
            startedAt = Game.clock - stoppedElapsed;
        }
    }

    public void stop() {
        stoppedElapsed = getElapsedTime();
        running = false;
    }

    /** Starts the count again from now. */
    public void reset() {
        stoppedElapsed = 0;
        startedAt = Game.clock;
        running = true;
    }

    public long getElapsedTime() {
        return running ? Game.clock - startedAt : stoppedElapsed;
    }

    public long getRemainingTime() {
        return Math.max(0, duration - getElapsedTime());
    }

    public boolean isRunning() {
        return running && getElapsedTime() < duration;
    }
}
