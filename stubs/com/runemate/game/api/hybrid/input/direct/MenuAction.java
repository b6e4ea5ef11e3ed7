// Part of the stand-in for the RuneMate client and the game (not the real thing).
package com.runemate.game.api.hybrid.input.direct;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;

/** One menu entry on a target, as DirectInput.send takes it; null when there is no target. */
public final class MenuAction {
    final Object target;
    final String action;

    private MenuAction(Object target, String action) {
        this.target = target;
        this.action = action;
    }

    private static MenuAction of(Object target, String action) {
        return target == null ? null : new MenuAction(target, action);
    }

    public static MenuAction forGameObject(GameObject object, String action) {
        return of(object, action);
    }

    public static MenuAction forNpc(Npc npc, String action) {
        return of(npc, action);
    }

    public static MenuAction forGroundItem(com.runemate.game.api.hybrid.entities.GroundItem item, String action) {
        return of(item, action);
    }

    public static MenuAction forSpriteItem(SpriteItem item, String action) {
        return of(item, action);
    }

    public static MenuAction forInterfaceComponent(InterfaceComponent component, String action) {
        return of(component, action);
    }

    public static MenuAction forInterfaceComponent(InterfaceComponent component, int option, MenuOpcode opcode) {
        return of(component, opcode + " " + option);
    }
}
