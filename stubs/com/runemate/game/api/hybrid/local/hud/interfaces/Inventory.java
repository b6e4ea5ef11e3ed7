// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import com.runemate.game.api.hybrid.queries.SpriteItemQueryBuilder;
import com.runemate.game.api.hybrid.queries.results.SpriteItemQueryResults;
import standin.Game;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class Inventory {
    public static SpriteItem getItemIn(int slot) {
        return Game.inventory[slot];
    }

    public static SpriteItemQueryBuilder newQuery() {
        return new SpriteItemQueryBuilder(() -> Arrays.asList(Game.inventory));
    }

    public static SpriteItemQueryResults getItems(String... names) {
        return newQuery().names(names).results();
    }

    public static int getUsedSlots() {
        return 28 - getEmptySlots();
    }

    /** True when every item held is one of the names. */
    public static boolean containsOnly(String... names) {
        return Arrays.stream(Game.inventory).allMatch(i -> i == null || Arrays.asList(names).contains(i.name));
    }

    public static boolean contains(String... names) {
        return !newQuery().names(names).results().isEmpty();
    }

    public static boolean contains(Pattern... names) {
        return !newQuery().names(names).results().isEmpty();
    }

    public static int getEmptySlots() {
        return (int) Arrays.stream(Game.inventory).filter(i -> i == null).count();
    }

    public static boolean isFull() {
        return getEmptySlots() == 0;
    }

    public static boolean isEmpty() {
        return getEmptySlots() == 28;
    }

    /** Counts every unit of the named items, stacks included. */
    public static int getQuantity(String... names) {
        List<SpriteItem> items = newQuery().names(names).results();
        return items.stream().mapToInt(SpriteItem::getQuantity).sum();
    }

    public static int getQuantity(Pattern... names) {
        return newQuery().names(names).results().stream().mapToInt(SpriteItem::getQuantity).sum();
    }

    /** The item selected for "Use": the game value "selectedItem" names its slot. */
    public static SpriteItem getSelectedItem() {
        int slot = Game.num("selectedItem", -1);
        return slot < 0 ? null : Game.inventory[slot];
    }
}
