/*
 * A BotField for the varrock-dark arena is either named directly or chosen from the player's
 * position. CombatSense must pick a free target and record a loot area when that target vanishes.
 * removeLootArea must match by touching tiles. LootSense must filter by name list, minimum stack,
 * noted flag, loot areas and blacklist. checkInventory must drop a priority-zero name, and
 * restoreField must undo that.
 */
package special;

import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.WorldFile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.world;

/** The rules under the fight bots: CombatSense's choice of target and loot areas, LootSense's choice of loot. */
class FightRulesTest {
    @Test
    void combatSensePicksAFreeTargetInTheArenaWithinTheLevelCap() {
        world("local name=Me at=3227,3368,0",
                "npc name=\"Dark wizard\" at=3228,3368,0 level=20",
                "npc name=\"Dark wizard\" at=3226,3366,0 level=7",
                "npc name=\"Dark wizard\" at=3227,3369,0 level=7",
                "player name=Other at=3227,3370,0 target=Bob",
                "npc name=\"Dark wizard\" at=3240,3368,0 level=7");
        // The other player targets npc 2, the level 7 wizard at (3227, 3369). With levelLimit 7
        // the level 20 wizard is excluded, so the free level 7 at (3226, 3366) must be chosen over
        // the one at x 3240.
        Game.players.get(0).target = Game.npcs.get(2);
        BotField field = new BotField();
        assertEquals("varrock-dark", field.arenaName);
        field.levelLimit = 7;
        CombatSense sense = new CombatSense(field);
        sense.onTickStart();
        assertEquals(Game.npcs.get(1), field.myTarget);
        assertTrue(sense.isGuestAttacking() == false && sense.playerInArena());

        // Removing the chosen wizard must, on the next tick, leave one loot area containing its
        // tile and clear myTarget.
        Game.npcs.remove(1);
        sense.onTickStart();
        assertEquals(1, field.lootAreas.size());
        assertTrue(field.lootAreas.get(0).contains(new Coordinate(3226, 3366, 0)));
        assertNull(field.myTarget);
    }

    @Test
    void removeLootAreaAlsoRemovesOneTheItemsTileTouches() {
        world("local name=Me at=3227,3368,0");
        BotField field = new BotField("varrock-dark");
        field.lootAreas.add(new Area.Rectangular(new Coordinate(3226, 3366, 0), new Coordinate(3226, 3366, 0)));
        field.lootAreas.add(new Area.Rectangular(new Coordinate(3230, 3370, 0), new Coordinate(3230, 3370, 0)));
        // The item tile (3227, 3367) touches the one-tile area at (3226, 3366) diagonally but not
        // the one at (3230, 3370), so only the first area is removed.
        field.removeLootArea(new Coordinate(3227, 3367, 0).getArea());
        assertEquals(1, field.lootAreas.size());
    }

    @Test
    void lootSensePicksListedNotedAndMinimumStacksAndSkipsBlacklistedAreas() {
        world("local name=Me at=3227,3368,0", "set accountType=IRONMAN", "ground name=Bones at=3228,3368,0", "ground name=Coal at=3229,3368,0 quantity=3");
        BotField field = new BotField("varrock-dark");
        // Coal gets a minimum of 5 and steel bars are marked as noted-only. The unlisted bones and
        // the 3-coal pile therefore yield nothing, while a later 5-coal pile qualifies.
        field.addLoot(1, "Coal", "Steel bar");
        field.minimumItems.set(field.lootNames.indexOf("Coal"), 5);
        field.notedItems.set(field.lootNames.indexOf("Steel bar"), true);
        LootSense loot = new LootSense(field);
        assertNull(loot.getGroundItem(), "unlisted bones and a coal stack short of its minimum");

        WorldFile.line("ground name=Coal at=3230,3368,0 quantity=5");
        assertEquals(5, loot.getGroundItem().quantity);

        Game.groundItems.removeIf(g -> g.name.equals("Coal"));
        WorldFile.line("ground name=\"Steel bar\" at=3231,3368,0");
        assertNull(loot.getGroundItem(), "a steel bar is listed as noted only");
        WorldFile.line("ground name=\"Steel bar\" at=3232,3368,0 noted=true");
        GroundItem bar = loot.getGroundItem();
        assertTrue(bar.noted);

        // An ironman with another player about searches only the loot areas, and skips blacklisted tiles
        WorldFile.line("player name=Other at=3220,3361,0");
        // Adding the bar's own tile as a loot area keeps it eligible under the ironman rule;
        // blacklisting that same area then hides it.
        field.lootAreas.add(bar.getArea());
        assertEquals(bar, loot.getGroundItem());
        loot.addBlackListArea(bar.getArea());
        assertNull(loot.getGroundItem());
    }

    @Test
    void checkInventoryDropsAPriorityZeroNameOnceHeld() {
        world("local name=Me at=3227,3368,0", "inventory slot=0 name=\"Law rune\" quantity=4");
        BotField field = new BotField("varrock-dark");
        int law = field.lootNames.indexOf("Law rune");
        field.priorityItems.set(law, 0);
        LootSense loot = new LootSense(field);
        // Law rune is held with priority 0, so it is removed from lootNames, and priorityItems and
        // minimumItems shrink with it to keep all three lists the same length. restoreField brings
        // the name back.
        loot.checkInventory();
        assertFalse(field.lootNames.contains("Law rune"));
        assertEquals(field.lootNames.size(), field.priorityItems.size());
        assertEquals(field.lootNames.size(), field.minimumItems.size());
        loot.restoreField();
        assertTrue(field.lootNames.contains("Law rune"));
    }
}
