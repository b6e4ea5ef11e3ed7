/*
 * Runs the Winter bot in one shared scene with bruma roots, a brazier, a tinderbox and four cakes.
 * Three cases are checked: it chops while the inventory has room, it feeds the brazier and sends
 * no chop once slots 5 to 27 hold roots, and it sets the camera before sending anything.
 */
package firemaking;

import org.junit.jupiter.api.Test;
import standin.Game;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class WinterTest {
    /**
     * The set line fixes pitch 1.0, zoom 0.02 and yaw 127. The camera test then lowers only the
     * pitch to 0.5, so the bot must first restore 1.0 and send nothing in its three steps.
     */
    private static final String[] ROUND = {"local name=Me at=1621,3988,0", "object name=\"Bruma roots\" at=1620,3989,0 actions=Chop",
            "object name=Brazier at=1621,3997,0 actions=Feed", "skill name=HITPOINTS level=70", "skill name=FIREMAKING level=60",
            "set cameraPitch=1.0 cameraZoom=0.02 cameraYaw=127", "inventory slot=0 name=Tinderbox", "inventory slot=1-4 name=Cake actions=Eat"};

    @Test
    void chopsBrumaRootsWithRoomInTheInventory() throws Exception {
        world(ROUND);
        List<String> log = run("firemaking.Winter", 8);
        assertTrue(count(log, "send \"Chop\" on Bruma roots (1620, 3989, 0)") > 0, log.toString());
    }

    @Test
    void feedsTheLitBrazierWithRootsHeld() throws Exception {
        world(ROUND);
        standin.WorldFile.line("inventory slot=5-27 name=\"Bruma root\"");
        List<String> log = run("firemaking.Winter", 8);
        assertTrue(count(log, "send \"Feed\" on Brazier (1621, 3997, 0)") > 0, log.toString());
        assertTrue(count(log, "send \"Chop\"") == 0, log.toString());
    }

    @Test
    void setsTheCameraBeforeAnythingElse() throws Exception {
        world(ROUND);
        Game.values.put("cameraPitch", "0.5");
        List<String> log = run("firemaking.Winter", 3);
        assertTrue(log.contains("camera pitch to 1.0") && count(log, "send") == 0, log.toString());
    }
}
