// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;

public interface Spell {
    InterfaceComponent getComponent();
}
