// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework.core;

import com.runemate.game.api.script.framework.listeners.EngineListener;
import com.runemate.game.api.script.framework.listeners.EventListener;
import standin.Game;

public final class EventDispatcher {
    /** Engine listeners get onTickStart on every game tick of the stand-in clock. */
    public void addListener(EventListener listener) {
        // Listeners of other kinds are silently ignored here, unlike the client, which dispatches
        // events to them.
        if (listener instanceof EngineListener && !Game.listeners.contains(listener)) {
            Game.listeners.add((EngineListener) listener);
        }
    }
}
