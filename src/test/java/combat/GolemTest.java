package combat;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Runner;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.count;
import static standin.TestWorld.log;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class GolemTest {
    @Test
    void attacksAMindGolemNoOneElseFights() throws Exception {
        world("local name=Me at=3002,5786,0", "npc name=\"Mind Golem\" at=3003,5789,0 actions=Attack level=36");
        List<String> log = run("combat.Golem", 8);
        assertTrue(log.contains("send \"Attack\" on Mind Golem (3003, 5789, 0)"), log.toString());
    }

    @Test
    void awakensTheRubbleWhenNothingIsLeftToFight() throws Exception {
        world("local name=Me at=3002,5786,0", "npc name=Rubble at=3000,5790,0 actions=Awaken");
        List<String> log = run("combat.Golem", 3);
        assertTrue(log.contains("send \"Awaken\" on Rubble (3000, 5790, 0)"), log.toString());
        // Only Rubble is present, so no attack may be sent.
        assertEquals(0, count(log, "send \"Attack\""));
    }

    @Test
    void hopsOnceTheFightEndsWhenAnotherPlayerAttacksItsGolem() throws Exception {
        world("local name=Me at=3002,5786,0 target=\"Mind Golem\"", "npc name=\"Mind Golem\" at=3003,5789,0 actions=Attack level=36",
                "player name=Other at=3004,5788,0 target=\"Mind Golem\"", "set members=true");
        // The fight is still on during these loops, so no hop may happen yet.
        Runner.start("combat.Golem", 3, 600_000);
        assertEquals(0, count(log(), "hop to"), log().toString());
        // Clearing the local target ends the fight, which is when the hop is expected.
        Game.local.target = null;
        Runner.loop(Environment.getBot(), 3);
        assertTrue(log().contains("hop to a random members world"), log().toString());
    }

    @Test
    void highAlchsTheAlchemyItems() throws Exception {
        world("local name=Me at=3002,5786,0", "inventory slot=3 name=\"Uncut emerald\"");
        List<String> log = run("combat.Golem", 2);
        assertTrue(log.contains("cast High Level Alchemy on Uncut emerald [slot 3]"), log.toString());
    }

    @Test
    void walksToTheBankWhenOneFreeSlotIsLeftInTheArena() throws Exception {
        // Slots 0–26 fill 27 of the 28 slots, leaving exactly one free.
        world("local name=Me at=3002,5786,0", "npc name=\"Mind Golem\" at=3003,5789,0 actions=Attack level=36", "inventory slot=0-26 name=Lobster");
        List<String> log = run("combat.Golem", 3);
        // Any move into x 3090–3129, y 3000–3039 counts.
        assertTrue(log.stream().anyMatch(l -> l.matches("move to \\(3(09\\d|1[0-2]\\d), 30[0-3]\\d, 0\\)")), log.toString());
    }
}
