// Part of the stand-in for the RuneMate client and the game (not the real thing): loads the game state from a world file.
package standin;

import com.runemate.game.api.hybrid.entities.Actor;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.LocatableEntity;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.local.hud.interfaces.Chatbox;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Coordinate;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * World file: one entity or value per line, {@code kind key=value ...}; quote values with spaces;
 * {@code #} starts a comment. Lists (actions) are comma-separated; a position is {@code at=x,y,plane}.
 * <pre>
 * local     name=Me at=3286,3365,0 animation=-1 moving=false target=Guard   (the local player)
 * player    name=Bob at=... target=...         (another player; target names an npc or player)
 * npc       name=Guard at=... actions=Attack,Talk-to id=3010 animation=-1 target=Me level=21
 * object    name="Iron rocks" at=... actions=Mine,Prospect id=11364 colors=2576:4570   (colour substitutions)
 * ground    name=Bones at=... quantity=1 noted=false
 * inventory slot=0 name="Iron ore" quantity=1 noted=false actions=Use,Drop   (slot=0-27 fills a range)
 * equipment slot=3 name="Rune pickaxe"
 * bank      name=Coal quantity=500
 * shop      name="Fire rune" quantity=1000
 * component container=218 index=41 child=-1 name="High Level Alchemy" text= actions=Cast x=0 y=0 width=0 height=0
 *           type=LABEL sprite=-1 visible=true
 * chat      type=SERVER text="You can't light a fire here."
 * skill     name=MINING level=30 current=30 xp=13363
 * set       tab=MAGIC runEnergy=80 runEnabled=false bankOpen=true world=302 chatOptions="Yes|No" ...
 *           (single values: tab, runEnergy, runEnabled, prayerPoints, quickPraying, bankOpen,
 *           depositBoxOpen, shopOpen, chatDialogOpen, chatDialog (its text), chatOptions, menuOpen,
 *           selectedItem (a slot), selectedSpell, spellbook, world, members, memberWorlds,
 *           accountType, loggedIn, disconnected, cameraPitch, cameraYaw, cameraZoom, cameraTurning)
 * </pre>
 */
public final class WorldFile {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S*)");

    private WorldFile() {
    }

    public static void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file)) {
            line(line);
        }
        resolveTargets();
    }

    private static final Map<Actor, String> targets = new HashMap<>();

    /** Adds one line of a world file to the game state. */
    public static void line(String line) {
        line = line.replaceAll("^\\s+", "");
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String kind = line.split("\\s+", 2)[0];
        Map<String, String> f = new HashMap<>();
        Matcher m = FIELD.matcher(line.substring(kind.length()));
        while (m.find()) {
            f.put(m.group(1), m.group(2).replaceAll("^\"|\"$", ""));
        }
        switch (kind) {
            case "local": Game.local = actor(new Player(), f); break;
            case "player": Game.players.add(actor(new Player(), f)); break;
            case "npc": {
                Npc n = actor(new Npc(), f);
                n.level = Integer.parseInt(f.getOrDefault("level", "1"));
                Game.npcs.add(n);
                break;
            }
            case "object": {
                GameObject o = entity(new GameObject(), f);
                for (String pair : f.getOrDefault("colors", "").split(",")) {
                    if (!pair.isEmpty()) {
                        o.colors.put(Integer.parseInt(pair.split(":")[0]), Integer.parseInt(pair.split(":")[1]));
                    }
                }
                Game.objects.add(o);
                break;
            }
            case "ground": {
                GroundItem g = entity(new GroundItem(), f);
                g.quantity = Integer.parseInt(f.getOrDefault("quantity", "1"));
                g.noted = Boolean.parseBoolean(f.get("noted"));
                Game.groundItems.add(g);
                break;
            }
            case "inventory": {
                String[] slots = f.get("slot").split("-");
                for (int i = Integer.parseInt(slots[0]); i <= Integer.parseInt(slots[slots.length - 1]); i++) {
                    f.put("slot", "" + i);
                    Game.inventory[i] = item(f);
                }
                break;
            }
            case "equipment": Game.equipment[Integer.parseInt(f.get("slot"))] = item(f); break;
            case "bank": Game.bank.add(item(f)); break;
            case "shop": Game.shop.add(item(f)); break;
            case "component": {
                InterfaceComponent c = thing(new InterfaceComponent(f.get("name")), f);
                c.container = Integer.parseInt(f.getOrDefault("container", "0"));
                c.index = Integer.parseInt(f.getOrDefault("index", "0"));
                c.child = Integer.parseInt(f.getOrDefault("child", "-1"));
                c.sprite = Integer.parseInt(f.getOrDefault("sprite", "-1"));
                c.text = f.getOrDefault("text", "");
                c.x = Integer.parseInt(f.getOrDefault("x", "0"));
                c.y = Integer.parseInt(f.getOrDefault("y", "0"));
                c.width = Integer.parseInt(f.getOrDefault("width", "0"));
                c.height = Integer.parseInt(f.getOrDefault("height", "0"));
                c.type = f.containsKey("type") ? InterfaceComponent.Type.valueOf(f.get("type")) : null;
                c.visible = Boolean.parseBoolean(f.getOrDefault("visible", "true"));
                Game.components.add(c);
                break;
            }
            case "chat": Game.messages.add(new Chatbox.Message(Chatbox.Message.Type.valueOf(f.getOrDefault("type", "SERVER")), f.get("text"))); break;
            case "skill": {
                int level = Integer.parseInt(f.getOrDefault("level", "1"));
                Game.skills.put(f.get("name"), new int[]{level, Integer.parseInt(f.getOrDefault("current", "" + level)), Integer.parseInt(f.getOrDefault("xp", "0"))});
                break;
            }
            case "set": Game.values.putAll(f); break;
            default: throw new IllegalArgumentException("unknown kind in world file: " + line);
        }
    }

    /** Points each actor's target at the npc or player it names; call after the last line. */
    public static void resolveTargets() {
        List<Actor> all = new ArrayList<>(Game.npcs);
        all.addAll(Game.players);
        if (Game.local != null) {
            all.add(Game.local);
        }
        targets.forEach((actor, name) -> actor.target = all.stream().filter(a -> name.equals(a.name)).findFirst().orElse(null));
        targets.clear();
    }

    private static <T extends Thing> T thing(T t, Map<String, String> f) {
        t.name = f.getOrDefault("name", t.name);
        t.id = Integer.parseInt(f.getOrDefault("id", "-1"));
        String actions = f.get("actions");
        if (actions != null && !actions.isEmpty()) {
            t.actions = new ArrayList<>(Arrays.asList(actions.split(",")));
        }
        return t;
    }

    private static <T extends LocatableEntity> T entity(T t, Map<String, String> f) {
        thing(t, f);
        int[] at = Arrays.stream(f.getOrDefault("at", "0,0,0").split(",")).mapToInt(Integer::parseInt).toArray();
        t.position = new Coordinate(at[0], at[1], at.length > 2 ? at[2] : 0);
        return t;
    }

    private static <T extends Actor> T actor(T a, Map<String, String> f) {
        entity(a, f);
        a.animationId = Integer.parseInt(f.getOrDefault("animation", "-1"));
        a.moving = Boolean.parseBoolean(f.get("moving"));
        if (f.containsKey("target")) {
            targets.put(a, f.get("target"));
        }
        return a;
    }

    private static SpriteItem item(Map<String, String> f) {
        SpriteItem s = thing(new SpriteItem(), f);
        s.quantity = Integer.parseInt(f.getOrDefault("quantity", "1"));
        s.noted = Boolean.parseBoolean(f.get("noted"));
        s.index = Integer.parseInt(f.getOrDefault("slot", "-1"));
        return s;
    }
}
