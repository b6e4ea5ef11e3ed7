package supplies;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class ChaosHerbsTest {
    private static final String[] ARENA = {"local name=Me at=2612,9488,0", "npc name=\"Chaos druid\" at=2614,9490,0 actions=Attack level=13"};

    @Test
    void attacksAChaosDruidInTheArena() throws Exception {
        world(ARENA);
        List<String> log = run("supplies.ChaosHerbs", 8);
        assertTrue(log.contains("send \"Attack\" on Chaos druid (2614, 9490, 0)"), log.toString());
    }

    @Test
    void takesAListedHerbFromTheGround() throws Exception {
        world(ARENA);
        standin.WorldFile.line("ground name=\"Grimy ranarr weed\" at=2610,9485,0");
        List<String> log = run("supplies.ChaosHerbs", 1);
        assertTrue(log.contains("send \"Take\" on Grimy ranarr weed (2610, 9485, 0)"), log.toString());
    }
}
