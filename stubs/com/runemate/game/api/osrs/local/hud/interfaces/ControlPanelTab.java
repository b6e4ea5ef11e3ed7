// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.osrs.local.hud.interfaces;

import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import standin.Game;

public enum ControlPanelTab {
    INVENTORY, MAGIC, MUSIC_PLAYER, WORLD_HOP, COMBAT_OPTIONS;

    /** The open tab is the game value "tab" (default INVENTORY). */
    public boolean isOpen() {
        return Game.str("tab", "INVENTORY").equals(name());
    }

    public boolean open() {
        return Game.act(this, "open tab " + name());
    }

    /** The tab's button. */
    public InterfaceComponent getComponent() {
        return new InterfaceComponent(name() + " tab");
    }
}
