package construction;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class OakLarderTest {
    /**
     * 300 noted planks sit in slot 3, and unnoted planks fill slots 4–27.
     */
    private static final String[] HOUSE = {"local name=Me at=1920,5700,0", "skill name=CONSTRUCTION level=60",
            "object name=Portal at=1922,5696,0 actions=Enter,Lock", "inventory slot=3 name=\"Oak plank\" quantity=300 noted=true",
            "inventory slot=4-27 name=\"Oak plank\""};

    @Test
    void removesABuiltLarder() throws Exception {
        world(HOUSE);
        standin.WorldFile.line("object name=Larder at=1918,5702,0 actions=Search,Remove");
        List<String> log = run("construction.OakLarder", 8);
        assertTrue(log.contains("send \"Remove\" on Larder (1918, 5702, 0)"), log.toString());
    }

    @Test
    void buildsOnAnEmptyLarderSpace() throws Exception {
        world(HOUSE);
        standin.WorldFile.line("object name=\"Larder space\" at=1918,5702,0 actions=Build");
        List<String> log = run("construction.OakLarder", 8);
        assertTrue(log.contains("send \"Build\" on Larder space (1918, 5702, 0)"), log.toString());
    }

    @Test
    void atSeventyFourBuildsTheDoorBesideTheStartTile() throws Exception {
        // The door space is one tile east of the start tile at 1920,5700.
        world("local name=Me at=1920,5700,0", "skill name=CONSTRUCTION level=74", "object name=\"Door space\" at=1921,5700,0 actions=Build",
                "inventory slot=4-27 name=\"Oak plank\"");
        List<String> log = run("construction.OakLarder", 8);
        assertTrue(log.contains("send \"Build\" on Door space (1921, 5700, 0)"), log.toString());
    }

    @Test
    void keyThreadEndsWhenTheBotStops() throws Exception {
        // The helper runs three loops, stops the bot, then checks the OakLarder thread has ended.
        assertThreadsEndOnStop("construction.OakLarder", "OakLarder", 3);
    }
}
