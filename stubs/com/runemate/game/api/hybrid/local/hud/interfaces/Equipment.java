// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

import java.util.Arrays;

public final class Equipment {
    public static com.runemate.game.api.hybrid.queries.SpriteItemQueryBuilder newQuery() {
        return new com.runemate.game.api.hybrid.queries.SpriteItemQueryBuilder(() -> Arrays.asList(Game.equipment));
    }

    public static boolean contains(java.util.regex.Pattern name) {
        return Arrays.stream(Game.equipment).anyMatch(i -> i != null && name.matcher(i.name).find());
    }

    public static SpriteItem getItemIn(int slot) {
        return Game.equipment[slot];
    }

    public static boolean contains(String name) {
        return Arrays.stream(Game.equipment).anyMatch(i -> i != null && name.equals(i.name));
    }
}
