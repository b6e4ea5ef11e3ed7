/*
 * Tests the Butterflies bot at Hunter 15. It must catch the nearest Ruby harvest, release the
 * butterfly held in slot 0, and catch when slot 0 is empty; its idle thread must end when the bot
 * stops.
 */
package hunter;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class ButterfliesTest {
    @Test
    void catchesTheNearestButterflyOfItsLevel() throws Exception {
        // The player is at (1520, 3478). The Ruby harvest at (1521, 3479) is one tile off on each
        // axis, the other is at (1530, 3490), and the Sapphire glacialis two tiles north is not
        // the expected target.
        world("local name=Me at=1520,3478,0", "skill name=HUNTER level=15", "inventory slot=0 name=\"Butterfly jar\"",
                "npc name=\"Ruby harvest\" at=1530,3490,0 actions=Catch", "npc name=\"Ruby harvest\" at=1521,3479,0 actions=Catch",
                "npc name=\"Sapphire glacialis\" at=1520,3480,0 actions=Catch");
        List<String> log = run("hunter.Butterflies", 1);
        assertTrue(log.contains("send \"Catch\" on Ruby harvest (1521, 3479, 0)"), log.toString());
    }

    @Test
    void releasesTheButterflyInSlotZero() throws Exception {
        world("local name=Me at=1520,3478,0", "skill name=HUNTER level=15", "inventory slot=0 name=\"Ruby harvest\" actions=Release");
        List<String> log = run("hunter.Butterflies", 1);
        assertTrue(log.contains("send \"Release\" on Ruby harvest [slot 0]"), log.toString());
    }

    @Test
    void catchesWithSlotZeroEmpty() throws Exception {
        world("local name=Me at=1520,3478,0", "skill name=HUNTER level=15", "npc name=\"Ruby harvest\" at=1521,3479,0 actions=Catch");
        List<String> log = run("hunter.Butterflies", 1);
        assertTrue(log.contains("send \"Catch\" on Ruby harvest (1521, 3479, 0)"), log.toString());
    }

    @Test
    void idleThreadEndsWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("hunter.Butterflies", "Butterflies", 3);
    }
}
