// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework.tree;

public abstract class TreeTask {
    public abstract boolean isLeaf();

    public abstract void execute();
}
