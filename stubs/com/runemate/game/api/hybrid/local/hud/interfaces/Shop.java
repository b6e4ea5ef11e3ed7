// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

public final class Shop {
    public static boolean isOpen() {
        return Game.bool("shopOpen", false);
    }

    public static boolean sell(String name, int amount) {
        return Game.act(isOpen() && Inventory.contains(name) ? name : null, "sell " + amount + " " + name);
    }
}
