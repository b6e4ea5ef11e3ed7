/*
 * Runs the SolidSilver bot in three small scenes: silver rocks with nothing held, a furnace with
 * 28 silver ore held, and a rock that is not a silver rock on a free world. Each test searches the
 * returned action log for the expected interaction or counts world hops.
 */
package crafting;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class SolidSilverTest {
    @Test
    void minesSilverWithAnEmptyInventory() throws Exception {
        world("local name=Me at=3298,3305,0", "object name=\"Silver rocks\" at=3297,3306,0 actions=Mine");
        List<String> log = run("crafting.SolidSilver", 1);
        assertTrue(log.contains("interact \"Mine\" on Silver rocks (3297, 3306, 0)"), log.toString());
    }

    @Test
    void smeltsAFullInventoryOfOreAtTheFurnace() throws Exception {
        world("local name=Me at=3270,3186,0", "object name=Furnace at=3272,3186,0 actions=Smelt", "inventory slot=0-27 name=\"Silver ore\"");
        List<String> log = run("crafting.SolidSilver", 1);
        assertTrue(log.contains("interact \"Smelt\" on Furnace (3272, 3186, 0)"), log.toString());
    }

    @Test
    void hopsWorldsWhenNoSilverRockIsLeft() throws Exception {
        // The only rock is named Rocks, not Silver rocks, so no silver rock is in view. The test
        // runs with a count of 2 and requires exactly one hop entry.
        world("local name=Me at=3298,3305,0", "object name=Rocks at=3297,3306,0", "set world=301 members=false");
        List<String> log = run("crafting.SolidSilver", 2);
        assertTrue(count(log, "hop to world") == 1, log.toString());
    }
}
