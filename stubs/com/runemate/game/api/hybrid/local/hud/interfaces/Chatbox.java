// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.local.hud.interfaces;

import standin.Game;

import java.util.List;
import java.util.stream.Collectors;

public final class Chatbox {
    public static List<Message> getMessages() {
        return List.copyOf(Game.messages);
    }

    public static List<Message> getMessages(Message.Type type) {
        return Game.messages.stream().filter(m -> m.type == type).collect(Collectors.toList());
    }

    public static final class Message {
        /**
         * Only SERVER is defined here, while RuneMate's Message.Type has many message types.
         */
        public enum Type { SERVER }

        final Type type;
        final String text;

        public Message(Type type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
