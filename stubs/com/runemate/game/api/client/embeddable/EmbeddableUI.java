// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.client.embeddable;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

public interface EmbeddableUI {
    ObjectProperty<? extends Node> botInterfaceProperty();
}
