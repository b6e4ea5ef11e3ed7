package special;

import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.Players;

import java.util.ArrayList;

/**
 * One fight location: its areas, the monsters fought there and what to loot. The five loot lists
 * are read by the same index, so they always stay the same length and order.
 */
public class BotField {
    public String arenaName;
    public ArrayList<Area> arenaAreas = new ArrayList<>();
    // tiles where this player's kills died; LootSense searches only these while others are about
    public ArrayList<Area> lootAreas = new ArrayList<>();
    // set by CombatSense on each tick while the bot waits
    public volatile Npc myTarget = null;
    public volatile boolean inCombat = false;
    // highest combat level to attack, -1 for none
    public int levelLimit = -1;
    ArrayList<String> targetNames = new ArrayList<>();

    public ArrayList<String> lootNames = new ArrayList<>();
    public ArrayList<Boolean> notedItems = new ArrayList<>();
    public ArrayList<Boolean> alchemyItems = new ArrayList<>();
    // -1 never, 0 take one then drop the name, 1 normal, 2 beside a loot area, 3 anywhere in the arena
    public ArrayList<Integer> priorityItems = new ArrayList<>();
    // 1 for any stack, N for stacks of N only
    public ArrayList<Integer> minimumItems = new ArrayList<>();

    static final String[] LOCATIONS = {"chaos-druids", "mind-golems", "varrock-dark"};

    // Picks the location that holds the player, else the nearest one
    public BotField() {
        // nearestLocation builds each candidate with the named constructor, so this never calls
        // itself.
        this(nearestLocation());
    }

    public BotField(String location) {
        arenaName = location;
        switch (location) {
            case "chaos-druids":
                // the druids' floor under the house, without the house's own cellar
                arenaAreas.add(new Area.Rectangular(new Coordinate(2606, 9476, 0), new Coordinate(2621, 9500, 0)));
                arenaAreas.add(new Area.Rectangular(new Coordinate(2599, 9482, 0), new Coordinate(2605, 9500, 0)));
                targetNames.add("Chaos druid");
                addLoot(1, "Ensouled chaos druid head", "Grimy guam leaf", "Grimy marrentill", "Grimy tarromin", "Grimy harralander",
                        "Grimy ranarr weed", "Grimy irit leaf", "Grimy avantoe", "Grimy kwuarm", "Grimy cadantine", "Grimy lantadyme",
                        "Grimy dwarf weed", "Law rune", "Nature rune");
                break;
            case "mind-golems":
                arenaAreas.add(new Area.Rectangular(new Coordinate(2997, 5780, 0), new Coordinate(3007, 5794, 0)));
                targetNames.add("Mind Golem");
                addLoot(1, "Mind rune", "Body rune", "Barronite shards", "Uncut sapphire", "Uncut emerald");
                // Works only because addLoot has already listed the name. indexOf returns -1
                // otherwise and set would throw.
                alchemyItems.set(lootNames.indexOf("Uncut emerald"), true);
                break;
            case "varrock-dark":
                // the stone circle south of Varrock
                arenaAreas.add(new Area.Rectangular(new Coordinate(3220, 3361, 0), new Coordinate(3235, 3376, 0)));
                targetNames.add("Dark wizard");
                addLoot(1, "Nature rune", "Chaos rune", "Law rune", "Cosmic rune", "Mind rune");
                break;
            default:
                // Only names in LOCATIONS are accepted.
                throw new IllegalArgumentException("Unknown location: " + location);
        }
    }

    void addLoot(int priority, String... names) {
        for (String name : names) {
            lootNames.add(name);
            notedItems.add(false);
            alchemyItems.add(false);
            priorityItems.add(priority);
            minimumItems.add(1);
        }
    }

    static String nearestLocation() {
        Player myPlayer = Players.getLocal();
        // Without a local player, the first location is used.
        String nearest = LOCATIONS[0];
        double distance = Double.MAX_VALUE;
        if (myPlayer == null) {
            return nearest;
        }
        for (String location : LOCATIONS) {
            for (Area area : new BotField(location).arenaAreas) {
                // An area that holds the player wins at once, before any distance is compared.
                if (area.contains(myPlayer)) {
                    return location;
                }
                double d = surfaceDistance(area.getCenter(), myPlayer.getPosition());
                if (d < distance) {
                    distance = d;
                    nearest = location;
                }
            }
        }
        return nearest;
    }

    // Dungeons lie 6400 tiles north of the ground above them
    static double surfaceDistance(Coordinate a, Coordinate b) {
        // Ground Y values below 6400 are unchanged, while a dungeon Y of 9480 is compared as 3080.
        return Math.hypot(a.getX() - b.getX(), a.getY() % 6400 - b.getY() % 6400);
    }

    public Area[] getLootAreas() {
        // Returns a new array, so callers can iterate while CombatSense keeps adding areas.
        return lootAreas.toArray(new Area[0]);
    }

    // Also removes a loot area that the given area overlaps or touches
    public void removeLootArea(Area givenArea) {
        // The removal matches by identity as well as by touch.
        lootAreas.removeIf(area -> area == givenArea || touches(area, givenArea));
    }

    static boolean touches(Area a, Area b) {
        for (Coordinate c : b.getCoordinates()) {
            for (Coordinate d : a.getCoordinates()) {
                // Touching means same plane and at most one tile apart on each axis, diagonals
                // included. A tile at (10,10) touches one at (11,11).
                if (c.getPlane() == d.getPlane() && Math.abs(c.getX() - d.getX()) <= 1 && Math.abs(c.getY() - d.getY()) <= 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
