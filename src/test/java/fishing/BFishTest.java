/*
 * Checks the BFish bot's tar mode and its tick handling. The first test requires the log to
 * alternate strictly between using tar on the herb and clicking the spot. The second adds a Guam
 * tar to the inventory and expects a logout. The third checks that a background thread ends on
 * stop.
 */
package fishing;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class BFishTest {
    @Test
    void tarModeUsesTarOnTheHerbThenClicksTheSpotOnTheNextTick() throws Exception {
        world("local name=Me at=2500,3500,0", "npc name=\"Fishing spot\" at=2501,3500,0 actions=Use-rod",
                "inventory slot=0 name=\"Barbarian rod\"", "inventory slot=2 name=\"Swamp tar\" quantity=200", "inventory slot=3 name=\"Guam leaf\"");
        List<String> log = run("fishing.BFish", 60);
        // Entries containing Key are dropped so only game actions remain. At least six must be
        // left; each even index must be the tar use and the odd index after it the spot click.
        List<String> acts = log.stream().filter(l -> !l.contains("Key")).toList();
        String use = "use Swamp tar [slot 2] on Guam leaf [slot 3]", click = "send \"Use-rod\" on Fishing spot (2501, 3500, 0)";
        assertTrue(acts.size() >= 6, acts.toString());
        for (int i = 0; i + 1 < acts.size(); i += 2) {
            assertEquals(use, acts.get(i), acts.toString());
            assertEquals(click, acts.get(i + 1), acts.toString());
        }
    }

    @Test
    void logsOutOnATickMistake() throws Exception {
        world("local name=Me at=2500,3500,0", "npc name=\"Fishing spot\" at=2501,3500,0 actions=Use-rod",
                "inventory slot=2 name=\"Swamp tar\" quantity=200", "inventory slot=3 name=\"Guam leaf\"", "inventory slot=4 name=\"Guam tar\"");
        List<String> log = run("fishing.BFish", 3);
        assertTrue(log.contains("logout"), log.toString());
    }

    @Test
    void keyThreadEndsWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("fishing.BFish", "BFish", 30);
    }
}
