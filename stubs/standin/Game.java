// Part of the stand-in for the RuneMate client and the game (not the real thing): the one game state, action log and clock.
package standin;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.LocatableEntity;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.local.hud.interfaces.Chatbox;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every getter of the stand-in API reads this state; every action appends one line to the log.
 * Nothing here simulates the game: a run or a test sets the state it needs.
 */
public final class Game {
    public static final int TICK = 600;

    public static Player local;
    public static final List<Player> players = Collections.synchronizedList(new ArrayList<>());
    public static final List<Npc> npcs = Collections.synchronizedList(new ArrayList<>());
    public static final List<GameObject> objects = Collections.synchronizedList(new ArrayList<>());
    public static final List<GroundItem> groundItems = Collections.synchronizedList(new ArrayList<>());
    public static final SpriteItem[] inventory = new SpriteItem[28];
    public static final SpriteItem[] equipment = new SpriteItem[14];
    public static final List<SpriteItem> bank = new ArrayList<>();
    public static final List<SpriteItem> shop = new ArrayList<>();
    public static final List<InterfaceComponent> components = Collections.synchronizedList(new ArrayList<>());
    public static final List<Chatbox.Message> messages = new ArrayList<>();
    /** Skill name to {base level, current level, experience}. */
    public static final Map<String, int[]> skills = new HashMap<>();
    /** Single values by name: runEnergy, runEnabled, bankOpen, world, tab ... */
    public static final Map<String, String> values = new HashMap<>();
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public static final List<EngineListener> listeners = new ArrayList<>();
    public static List<String> menu = new ArrayList<>();
    /** What the pointer rests on. */
    public static Object hovered;
    public static java.util.Random random = new java.util.Random(1);
    public static long clock, budget = Long.MAX_VALUE;
    private static long nextTick = TICK;
    private static boolean inTick;

    /** Thrown when the clock passes the run's budget; unwinds a bot stuck in a loop of its own. */
    public static final class OutOfTime extends Error {
        OutOfTime() {
            super("time budget spent", null, false, false);
        }
    }

    private Game() {
    }

    public static void reset() {
        local = null;
        players.clear();
        npcs.clear();
        objects.clear();
        groundItems.clear();
        java.util.Arrays.fill(inventory, null);
        java.util.Arrays.fill(equipment, null);
        bank.clear();
        shop.clear();
        components.clear();
        messages.clear();
        skills.clear();
        values.clear();
        log.clear();
        listeners.clear();
        menu = new ArrayList<>();
        hovered = null;
        random = new java.util.Random(1);
        clock = 0;
        nextTick = TICK;
        budget = Long.MAX_VALUE;
        for (com.runemate.game.api.hybrid.GameEvents.Universal handler : com.runemate.game.api.hybrid.GameEvents.Universal.values()) {
            handler.enable();
        }
    }

    /** What stands on the map: NPCs, objects, then ground items. */
    public static List<LocatableEntity> entities() {
        List<LocatableEntity> all = new ArrayList<>(npcs);
        all.addAll(objects);
        all.addAll(groundItems);
        return all;
    }

    public static String str(String key, String fallback) {
        return values.getOrDefault(key, fallback);
    }

    public static int num(String key, int fallback) {
        String v = values.get(key);
        return v == null ? fallback : Integer.parseInt(v);
    }

    public static boolean bool(String key, boolean fallback) {
        String v = values.get(key);
        return v == null ? fallback : Boolean.parseBoolean(v);
    }

    public static int[] skill(String name) {
        return skills.computeIfAbsent(name, k -> new int[]{k.equals("HITPOINTS") ? 10 : 1, k.equals("HITPOINTS") ? 10 : 1, 0});
    }

    /** Appends an action to the log, prints it, and answers whether its target exists. */
    public static boolean act(Object target, String line) {
        if (clock > budget) {
            throw new OutOfTime();
        }
        String entry = target == null ? line + " (nothing there)" : line;
        log.add(entry);
        System.out.println("[" + clock + "] " + entry);
        return target != null;
    }

    /** Advances the clock; every 600 ms is a game tick that runs each registered listener once. */
    public static void advance(long ms) {
        clock += Math.max(0, ms);
        while (clock >= nextTick) {
            nextTick += TICK;
            if (!inTick) {
                inTick = true;
                try {
                    for (EngineListener l : new ArrayList<>(listeners)) {
                        try {
                            l.onTickStart();
                        } catch (RuntimeException e) {
                            // As the client's dispatcher does, a listener's exception is printed and the tick goes on.
                            System.out.println("exception in onTickStart: " + e);
                        }
                    }
                } finally {
                    inTick = false;
                }
            }
        }
        if (clock > budget) {
            throw new OutOfTime();
        }
    }

    public static int between(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }
}
