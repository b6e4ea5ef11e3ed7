// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import com.runemate.game.api.hybrid.queries.SpriteItemQueryBuilder;
import com.runemate.game.api.hybrid.queries.results.SpriteItemQueryResults;
import standin.Game;

import java.util.Arrays;

/** Bank calls act only while the bank is open; they are logged and leave the state as it is. */
public final class Bank {
    public static boolean isOpen() {
        return Game.bool("bankOpen", false);
    }

    public static boolean close() {
        return Game.act(isOpen() ? Bank.class : null, "close bank");
    }

    public static SpriteItemQueryBuilder newQuery() {
        return new SpriteItemQueryBuilder(() -> Game.bank);
    }

    public static SpriteItemQueryResults getItems(String... names) {
        return newQuery().names(names).results();
    }

    /** The item in that bank slot: the slot field of its line, else its place in the bank's list. */
    public static SpriteItem getItemIn(int slot) {
        for (int i = 0; i < Game.bank.size(); i++) {
            SpriteItem item = Game.bank.get(i);
            if ((item.index < 0 ? i : item.index) == slot) {
                return item;
            }
        }
        return null;
    }

    public static boolean contains(String... names) {
        return !getItems(names).isEmpty();
    }

    public static int getQuantity(String... names) {
        return newQuery().names(names).results().stream().mapToInt(SpriteItem::getQuantity).sum();
    }

    public static boolean withdraw(String name, int amount) {
        return Game.act(isOpen() && getQuantity(name) > 0 ? name : null, "withdraw " + amount + " " + name);
    }

    public static boolean deposit(String name, int amount) {
        return Game.act(isOpen() && Inventory.contains(name) ? name : null, "deposit " + amount + " " + name);
    }

    public static boolean depositInventory() {
        return Game.act(isOpen() ? Bank.class : null, "deposit inventory");
    }

    public static boolean depositAllExcept(String... names) {
        boolean any = Arrays.stream(Game.inventory).anyMatch(i -> i != null && !Arrays.asList(names).contains(i.name));
        return Game.act(isOpen() && any ? Bank.class : null, "deposit all except " + String.join(", ", names));
    }
}
