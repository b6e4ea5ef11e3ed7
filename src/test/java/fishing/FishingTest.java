/*
 * Tests the Fishing bot's choice of action from its gear and surroundings: netting a spot beside
 * the start tile, luring with a fly fishing rod and feathers, dropping raw shrimps when started
 * with the music tab open, cooking on a nearby fire when full, and clicking a Barronite handle for
 * alchemy while no coins are held. The last test checks that a background thread ends when the bot
 * stops.
 */
package fishing;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class FishingTest {
    @Test
    void netsTheSpotBesideTheStartTile() throws Exception {
        // The spot's action list is quoted because Small Net contains a space.
        world("local name=Me at=3087,3228,0", "npc name=\"Fishing spot\" at=3086,3228,0 actions=\"Small Net,Bait\"",
                "inventory slot=0 name=\"Small fishing net\"");
        List<String> log = run("fishing.Fishing", 1);
        assertTrue(log.contains("send \"Small Net\" on Fishing spot (3086, 3228, 0)"), log.toString());
    }

    @Test
    void luresWithAFlyFishingRod() throws Exception {
        world("local name=Me at=3105,3430,0", "npc name=\"Rod Fishing spot\" at=3104,3430,0 actions=Lure,Bait",
                "inventory slot=0 name=\"Fly fishing rod\"", "inventory slot=1 name=Feather quantity=500");
        List<String> log = run("fishing.Fishing", 1);
        assertTrue(log.contains("send \"Lure\" on Rod Fishing spot (3104, 3430, 0)"), log.toString());
    }

    @Test
    void dropsAFullInventoryOfRawFishWhenStartedWithTheMusicTabOpen() throws Exception {
        // Slots 1 to 27 hold 27 raw shrimps beside the net in slot 0, so 27 drop sends on Raw
        // shrimps are expected, one per slot.
        world("local name=Me at=3087,3228,0", "set tab=MUSIC_PLAYER", "inventory slot=0 name=\"Small fishing net\"",
                "inventory slot=1-27 name=\"Raw shrimps\"");
        List<String> log = run("fishing.Fishing", 1);
        assertEquals(27, count(log, "send \"Drop\" on Raw shrimps"), log.toString());
    }

    @Test
    void cooksAFullInventoryOnTheFire() throws Exception {
        world("local name=Me at=3087,3228,0", "object name=Fire at=3088,3229,0 actions=Cook",
                "inventory slot=0 name=\"Small fishing net\"", "inventory slot=1-27 name=\"Raw shrimps\"");
        List<String> log = run("fishing.Fishing", 1);
        assertTrue(log.contains("send \"Cook\" on Fire (3088, 3229, 0)"), log.toString());
    }

    @Test
    void alchsABarroniteHandleWhileNoCoinsAreHeld() throws Exception {
        // High Level Alchemy is already selected and the inventory tab is open. Fifty nature runes
        // sit in slot 0 and seven handles in slots 1 to 7.
        world("local name=Me at=3087,3228,0", "set selectedSpell=HIGH_LEVEL_ALCHEMY tab=INVENTORY", "inventory slot=0 name=\"Nature rune\" quantity=50",
                "inventory slot=1-7 name=\"Barronite handle\"");
        List<String> log = run("fishing.Fishing", 1);
        assertTrue(log.stream().anyMatch(l -> l.startsWith("click Barronite handle")), log.toString());
    }

    @Test
    void keyThreadEndsWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("fishing.Fishing", "Fishing", 3);
    }
}
