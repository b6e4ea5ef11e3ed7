// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

/** Shop calls act only while the shop is open; the shop's stock is the state's shop items. */
public final class Shop {
    public static boolean isOpen() {
        return Game.bool("shopOpen", false);
    }

    public static boolean close() {
        return Game.act(isOpen() ? Shop.class : null, "close shop");
    }

    public static int getQuantity(String name) {
        return Game.shop.stream().filter(i -> name.equals(i.name)).mapToInt(SpriteItem::getQuantity).sum();
    }

    public static boolean buy(String name, int amount) {
        return Game.act(isOpen() && getQuantity(name) > 0 ? name : null, "buy " + amount + " " + name);
    }

    public static boolean sell(String name, int amount) {
        return Game.act(isOpen() && Inventory.contains(name) ? name : null, "sell " + amount + " " + name);
    }
}
