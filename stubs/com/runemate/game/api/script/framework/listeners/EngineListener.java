// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework.listeners;

public interface EngineListener extends EventListener {
    default void onTickStart() {
    }
}
