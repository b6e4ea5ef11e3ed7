// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script;

import standin.Game;

import java.util.concurrent.Callable;

/** Waits advance the stand-in clock; no real time passes. */
public final class Execution {
    /** Also yields a millisecond of real time for waits of 100 ms or more, so that a bot's own threads get to run. */
    public static boolean delay(long ms) {
        Game.advance(ms);
        if (ms >= 100) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    public static boolean delay(long min, long max) {
        return delay(Game.between((int) min, (int) max));
    }

    /** As below, with the client's default time-out of three seconds. */
    public static boolean delayUntil(Callable<Boolean> condition) {
        return delayUntil(condition, 3000, 3000);
    }

    /** Checks the condition, then again after each game tick, until it holds or the time is up. */
    public static boolean delayUntil(Callable<Boolean> condition, int min, int max) {
        long timeout = Game.between(min, max), waited = 0;
        while (true) {
            if (holds(condition)) {
                return true;
            }
            if (waited >= timeout) {
                return false;
            }
            long step = Math.min(Game.TICK, timeout - waited);
            Game.advance(step);
            waited += step;
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return Boolean.TRUE.equals(condition.call());
        } catch (Exception e) {
            return false;
        }
    }
}
