// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

public final class ChatDialog {
    /** A dialog is open when the game value "chatDialogOpen" says so or it has a text ("chatDialog"). */
    public static boolean isOpen() {
        return Game.bool("chatDialogOpen", hasText());
    }

    /** The "Click here to continue" option: a component named "Continue" when one is in the state. */
    public static InterfaceComponent getContinue() {
        return Game.components.stream().filter(c -> "Continue".equals(c.name) && c.isVisible()).findFirst().orElse(null);
    }

    /** The options of the open dialog: the game value "chatOptions", separated by |. */
    public static java.util.List<Option> getOptions() {
        String options = Game.str("chatOptions", "");
        return java.util.Arrays.stream(options.split("\\|")).filter(o -> !o.isEmpty()).map(Option::new).collect(java.util.stream.Collectors.toList());
    }

    public static Option getOption(String text) {
        return getOptions().stream().filter(o -> o.text.contains(text)).findFirst().orElse(null);
    }

    public static final class Option {
        final String text;

        Option(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public boolean select() {
            return Game.act(this, "select option \"" + text + "\"");
        }
    }

    public static boolean hasText() {
        return Game.values.containsKey("chatDialog");
    }

    public static String getText() {
        return Game.str("chatDialog", null);
    }
}
