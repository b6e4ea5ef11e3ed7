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

class NightmareTest {
    /**
     * Shared world setup. Tests add their own lines after loading it.
     */
    private static final String[] DREAM = {"local name=Me at=2270,4690,0", "skill name=HITPOINTS level=99 current=60",
            "skill name=PRAYER level=70 current=40", "component name=Quick-prayers container=160 index=19",
            "inventory slot=1 name=\"Dwarven rock cake\" actions=Eat,Guzzle"};

    @Test
    void drinksTheOverloadThenEatsTheRockCakeWhenHitpointsComeBackWithoutOne() throws Exception {
        world(DREAM);
        standin.WorldFile.line("inventory slot=0 name=\"Overload (4)\"");
        Runner.start("combat.Nightmare", 1, 120_000);
        assertTrue(log().contains("interact \"Drink\" on Overload (4) [slot 0]"), log().toString());
        // The overload is gone and hitpoints are low; after 110 loops hitpoints return to 60.
        Game.inventory[0] = null;
        Game.skill("HITPOINTS")[1] = 5;
        Runner.loop(Environment.getBot(), 110);
        Game.skill("HITPOINTS")[1] = 60;
        // The log is cleared so that only actions taken after hitpoints return are counted.
        Game.log.clear();
        Runner.loop(Environment.getBot(), 3);
        List<String> log = log();
        assertTrue(log.stream().filter(l -> l.matches("interact \"(Eat|Guzzle)\" on Dwarven rock cake \\[slot 1]")).count() > 5, log.toString());
    }

    @Test
    void drinksAPrayerPotionWhenPrayerRunsLow() throws Exception {
        world(DREAM);
        Game.skill("HITPOINTS")[1] = 1;
        Game.skill("PRAYER")[1] = 15;
        standin.WorldFile.line("inventory slot=2 name=\"Prayer potion(3)\"");
        List<String> log = run("combat.Nightmare", 2);
        assertTrue(log.contains("interact \"Drink\" on Prayer potion(3) [slot 2]"), log.toString());
    }

    @Test
    void clicksTheRewardsChestAndStops() throws Exception {
        world(DREAM);
        standin.WorldFile.line("object name=\"Rewards chest\" at=2609,3115,0 actions=Search");
        Game.local.position = new com.runemate.game.api.hybrid.location.Coordinate(2608, 3114, 0);
        List<String> log = run("combat.Nightmare", 3);
        assertTrue(log.contains("click Rewards chest (2609, 3115, 0)"), log.toString());
        // The bot must stop itself after clicking the chest.
        assertTrue(Environment.getBot().isStopped());
    }

    @Test
    void flickerTogglesQuickPrayersOnEachTickOnlyWhilePointsRemain() throws Exception {
        world(DREAM);
        Game.values.put("prayerPoints", "30");
        List<String> log = run("combat.Nightmare", 2);
        assertTrue(count(log, "send \"CC_OP 0\" on component \"Quick-prayers\"") >= 3, log.toString());

        world(DREAM);
        Game.values.put("prayerPoints", "0");
        // With no prayer points, not a single quick-prayer send may happen.
        assertEquals(0, count(run("combat.Nightmare", 2), "send \"CC_OP 0\""));
    }

    @Test
    void flickerTurnsAnActiveQuickPrayerOffAndOnInOneTick() throws Exception {
        world(DREAM);
        Game.values.put("prayerPoints", "30");
        Game.values.put("quickPraying", "true");
        long sends = count(run("combat.Nightmare", 1), "send \"CC_OP 0\"");
        // An even count means every off in the tick is paired with an on.
        assertTrue(sends >= 4 && sends % 2 == 0, "sends: " + sends);
    }
}
