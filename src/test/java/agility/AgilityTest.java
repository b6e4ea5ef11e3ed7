package agility;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.WorldFile;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

/** Each course's example world puts the player in one obstacle area with that obstacle there. */
class AgilityTest {
    /**
     * The game state is reset before each world file loads, then the bot runs ten loops.
     */
    private static List<String> runCourse(String course) throws Exception {
        Game.reset();
        WorldFile.load(Path.of("stubs/worlds/Agility" + course + ".txt"));
        return run("agility.Agility", 10);
    }

    @Test
    void gnomeWalksAcrossTheLogBalance() throws Exception {
        List<String> log = runCourse("Gnome");
        assertTrue(log.contains("interact \"Walk-across\" on Log balance (2474, 3435, 0)"), log.toString());
    }

    @Test
    void wildernessSqueezesThroughThePipe() throws Exception {
        List<String> log = runCourse("Wilderness");
        assertTrue(log.contains("interact \"Squeeze-through\" on Obstacle pipe (3004, 3938, 0)"), log.toString());
    }

    @Test
    void pollnivneachClimbsOnTheBasket() throws Exception {
        List<String> log = runCourse("Polly");
        assertTrue(log.contains("interact \"Climb-on\" on Basket (3351, 2964, 0)"), log.toString());
    }

    @Test
    void rellekkaClimbsTheRoughWall() throws Exception {
        List<String> log = runCourse("Fremmy");
        assertTrue(log.contains("interact \"Climb\" on Rough wall (2625, 3678, 0)"), log.toString());
    }

    @Test
    void rellekkaStepsTowardItsOwnStartWhenTheWallIsNotAtHand() throws Exception {
        world("local name=Me at=2630,3675,0", "object name=\"Rough wall\" at=2640,3640,0 actions=Climb");
        FremmyCourse.standingFlag = 1; // as if the player had stood still, without waiting on the course's own thread
        List<String> log = run("agility.Agility", 1);
        // The check accepts any tile in x 2624–2626, y 3677–3678.
        assertTrue(log.stream().anyMatch(l -> l.matches("(step|move) to \\(262[4-6], 367[78], 0\\)")), log.toString());
    }

    @Test
    void varrockClimbsTheFirstWallFromTheGround() throws Exception {
        List<String> log = runCourse("Varrock");
        assertTrue(log.contains("send \"Climb\" on Rough wall (3221, 3414, 0)"), log.toString());
    }

    @Test
    void varrockHoversTheHurdleOfAreaSevenWhileLeapingFromAreaSix() throws Exception {
        world("local name=Me at=3225,3398,3", "object name=Gap at=3226,3399,3 actions=Leap", "object name=Ledge at=3238,3406,3 actions=Hurdle");
        // As if the player had just moved: the course waits for the leap and hovers ahead meanwhile.
        VarrockCourse.standingTimer = Long.MAX_VALUE;
        VarrockCourse.standingFlag = 0;
        List<String> log = run("agility.Agility", 4);
        assertTrue(count(log, "send \"Leap\" on Gap (3226, 3399, 3)") > 0, log.toString());
        assertTrue(log.contains("hover Ledge (3238, 3406, 3)"), log.toString());
    }

    @Test
    void courseThreadsEndWhenTheBotStops() throws Exception {
        for (String course : List.of("Gnome", "Polly", "Fremmy", "Varrock")) {
            runCourse(course);
        }
        // The threads are read before stopping, because onStop nulls these fields.
        List<Thread> threads = List.of(GnomeCourse.auxThread, PollyCourse.auxThread, FremmyCourse.auxThread, VarrockCourse.auxThread);
        Environment.getBot().stop();
        for (Thread thread : threads) {
            // Each thread gets up to one second to end.
            thread.join(1000);
            assertFalse(thread.isAlive(), threads.toString());
        }
    }
}
