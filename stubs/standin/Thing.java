// Part of the stand-in for the RuneMate client and the game (not the real thing): what every entity, item and component shares.
package standin;

import java.util.ArrayList;
import java.util.List;

/** A named thing of the game state that offers menu actions. */
public abstract class Thing {
    public String name;
    public int id = -1;
    public List<String> actions = new ArrayList<>();

    public boolean interact(String action) {
        return Game.act(this, "interact \"" + action + "\" on " + this);
    }

    public boolean click() {
        return Game.act(this, "click " + this);
    }

    public boolean hover() {
        Game.menu = new ArrayList<>(actions);
        Game.hovered = this;
        return Game.act(this, "hover " + this);
    }

    public boolean isHovered() {
        return Game.hovered == this;
    }

    /**
     * Always true here; the client reports off-screen things as not visible.
     */
    public boolean isVisible() {
        return true;
    }
}
