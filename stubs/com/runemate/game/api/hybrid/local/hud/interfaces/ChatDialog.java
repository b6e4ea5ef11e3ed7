// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

public final class ChatDialog {
    /** A dialog is open when the game value "chatDialogOpen" says so or it has a text ("chatDialog"). */
    public static boolean isOpen() {
        return Game.bool("chatDialogOpen", hasText());
    }

    public static boolean hasText() {
        return Game.values.containsKey("chatDialog");
    }

    public static String getText() {
        return Game.str("chatDialog", null);
    }
}
