// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.input.direct;

public enum MenuOpcode {
    CC_OP
}
