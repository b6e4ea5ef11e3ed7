/*
 * Tests the Gilded bot on both sides of its loop. Near Phials it must use noted bones on him, and
 * it must stop itself when 28 or fewer noted bones remain. Inside, with two burners, it must offer
 * bones on the altar. The last test checks that its key thread ends on stop.
 */
package prayer;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class GildedTest {
    private static final String[] AT_PHIALS = {"local name=Me at=2952,3218,0", "npc name=Phials at=2950,3215,0 actions=Exchange",
            "object name=\"House Advertisement\" at=2954,3224,0 actions=Visit-Last", "set runEnabled=true"};

    @Test
    void usesNotedBonesOnPhials() throws Exception {
        world(AT_PHIALS);
        standin.WorldFile.line("inventory slot=1 name=\"Dragon bones\" quantity=700 noted=true");
        List<String> log = run("prayer.Gilded", 8);
        assertTrue(log.contains("use Dragon bones [slot 1] on Phials (2950, 3215, 0)"), log.toString());
    }

    @Test
    void stopsWhenTwentyEightOrFewerNotedBonesRemain() throws Exception {
        world(AT_PHIALS);
        standin.WorldFile.line("inventory slot=1 name=\"Dragon bones\" quantity=28 noted=true");
        // With exactly 28 noted bones, a count of 1 is enough for the bot to have stopped.
        run("prayer.Gilded", 1);
        assertTrue(Environment.getBot().isStopped());
    }

    @Test
    void offersBonesAtTheAltarOnceTwoBurnersAreLit() throws Exception {
        world("local name=Me at=1900,5700,0", "object name=Portal at=1902,5696,0 actions=Enter,Lock",
                "object name=Altar at=1905,5710,0 actions=Pray", "object name=\"Incense burner\" at=1903,5710,0 actions=Re-light",
                "object name=\"Incense burner\" at=1907,5710,0 actions=Re-light", "inventory slot=5-27 name=\"Dragon bones\"");
        List<String> log = run("prayer.Gilded", 1);
        assertTrue(log.contains("use Dragon bones [slot 27] on Altar (1905, 5710, 0)"), log.toString());
    }

    @Test
    void keyThreadEndsWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("prayer.Gilded", "Gilded", 3);
    }
}
