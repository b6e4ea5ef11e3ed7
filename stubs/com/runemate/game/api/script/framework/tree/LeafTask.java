// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework.tree;

public abstract class LeafTask extends TreeTask {
    @Override
    public final boolean isLeaf() {
        return true;
    }
}
