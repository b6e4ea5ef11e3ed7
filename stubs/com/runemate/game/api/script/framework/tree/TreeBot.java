// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.script.framework.tree;

import com.runemate.game.api.script.framework.LoopingBot;

/** Builds its tree once and walks it from the root on each loop. */
public abstract class TreeBot extends LoopingBot {
    private TreeTask root;

    public abstract TreeTask createRootTask();

    @Override
    public final void onLoop() {
        if (root == null) {
            root = createRootTask();
        }
        TreeTask task = root;
        while (!task.isLeaf()) {
            task = ((BranchTask) task).validate() ? ((BranchTask) task).successTask() : ((BranchTask) task).failureTask();
        }
        task.execute();
    }
}
