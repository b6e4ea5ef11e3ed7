// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid;

public final class GameEvents {
    /** The client's own game-event handlers; the stand-in only keeps whether each is on. */
    public enum Universal {
        LOGIN_HANDLER, GENIE_HANDLER, NPC_DISMISSER;

        private boolean enabled = true;

        public void disable() {
            enabled = false;
        }

        public void enable() {
            enabled = true;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
