/*
 * Tests which slot ChaosHelper offers at the Chaos altar: slot 27 when it holds bones, otherwise
 * the highest slot with unnoted bones, and nothing when the player stands outside its area.
 */
package prayer;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class ChaosHelperTest {
    private static final String ALTAR = "object name=\"Chaos altar\" at=2948,3821,0 actions=Pray-at";

    @Test
    void usesTheLastSlotOnTheAltarInsideItsArea() throws Exception {
        world("local name=Me at=2950,3820,0", ALTAR, "inventory slot=27 name=\"Dragon bones\"");
        List<String> log = run("prayer.ChaosHelper", 1);
        assertTrue(log.contains("use Dragon bones [slot 27] on Chaos altar (2948, 3821, 0)"), log.toString());
    }

    @Test
    void offersTheBonesInTheHighestSlotOnceTheLastSlotIsEmpty() throws Exception {
        // Slot 27 is empty and slot 26 holds noted bones, which are passed over, so slot 25 must
        // be used as the highest slot with unnoted bones.
        world("local name=Me at=2950,3820,0", ALTAR, "inventory slot=0 name=Coins quantity=5000", "inventory slot=1-25 name=\"Dragon bones\"",
                "inventory slot=26 name=\"Dragon bones\" noted=true quantity=100");
        List<String> log = run("prayer.ChaosHelper", 1);
        assertTrue(log.contains("use Dragon bones [slot 25] on Chaos altar (2948, 3821, 0)"), log.toString());
    }

    @Test
    void doesNothingOutsideItsArea() throws Exception {
        // Standing at y 3825, five tiles north of the other tests' position, must produce no use
        // entry in two steps.
        world("local name=Me at=2950,3825,0", ALTAR, "inventory slot=27 name=\"Dragon bones\"");
        assertEquals(0, count(run("prayer.ChaosHelper", 2), "use"));
    }
}
