// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local;

import standin.Game;

public final class AccountInfo {
    public enum AccountType { REGULAR, IRONMAN }

    /** The game value "accountType" (default REGULAR). */
    public static AccountType getType() {
        return AccountType.valueOf(Game.str("accountType", "REGULAR"));
    }

    public static boolean isMember() {
        return Game.bool("members", false);
    }
}
