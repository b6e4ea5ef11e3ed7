// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid;

import com.runemate.game.api.script.framework.AbstractBot;

public final class Environment {
    public static AbstractBot bot;

    public static AbstractBot getBot() {
        return bot;
    }
}
