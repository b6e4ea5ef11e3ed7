// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.script.framework.core.EventDispatcher;

public abstract class AbstractBot {
    private final EventDispatcher dispatcher = new EventDispatcher();
    private boolean paused, stopped;

    /** As the client does, the bot under construction is the one that Environment.getBot() returns. */
    protected AbstractBot() {
        Environment.bot = this;
    }

    public void onStart(String... args) {
    }

    public EventDispatcher getEventDispatcher() {
        return dispatcher;
    }

    /**
     * The UI is ignored in this stub, unlike the client, which displays it.
     */
    public void setEmbeddableUI(EmbeddableUI ui) {
    }

    public void pause() {
        pause(null);
    }

    public void pause(String reason) {
        paused = true;
        System.out.println("bot paused" + (reason == null ? "" : ": " + reason));
    }

    public boolean isPaused() {
        return paused;
    }

    public void stop() {
        stop(null);
    }

    /** As the client does, a stop by the user or by the bot itself calls onStop(). */
    public void stop(String reason) {
        stopped = true;
        System.out.println("bot stopped" + (reason == null ? "" : ": " + reason));
        onStop();
    }

    public void onStop() {
    }

    public boolean isStopped() {
        return stopped;
    }
}
