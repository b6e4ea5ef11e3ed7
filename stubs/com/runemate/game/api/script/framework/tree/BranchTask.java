// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework.tree;

public abstract class BranchTask extends TreeTask {
    public abstract boolean validate();

    public abstract TreeTask successTask();

    public abstract TreeTask failureTask();

    @Override
    public final boolean isLeaf() {
        return false;
    }

    @Override
    public final void execute() {
    }
}
