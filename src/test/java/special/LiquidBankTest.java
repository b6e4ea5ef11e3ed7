package special;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Runner;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.count;
import static standin.TestWorld.log;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class LiquidBankTest {
    @Test
    void withdrawsTheFirstInventoryAsItsRecipeFromTheOpenBank() throws Exception {
        world("local name=Me at=3185,3436,0", "inventory slot=0 name=Knife", "inventory slot=1-27 name=Logs",
                "bank name=Logs quantity=500", "bank name=Knife");
        Runner.start("special.LiquidBank", 1, 60_000);
        Arrays.fill(Game.inventory, null);
        Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 1);
        List<String> log = log();
        assertTrue(log.contains("withdraw 1 Knife") && log.contains("withdraw 27 Logs"), log.toString());
    }

    @Test
    void cleansGrimyHerbs() throws Exception {
        world("local name=Me at=3185,3436,0", "inventory slot=0-27 name=\"Grimy guam leaf\"");
        assertEquals(28, count(run("special.LiquidBank", 1), "send \"Clean\" on Grimy guam leaf"));
    }

    @Test
    void selectsTheFirstStackFromItsOwnSlotWhenEveryItemIsAStack() throws Exception {
        world("local name=Me at=3185,3436,0", "inventory slot=4 name=\"Arrow shaft\" quantity=500", "inventory slot=7 name=Feather quantity=500");
        List<String> log = run("special.LiquidBank", 1);
        assertTrue(log.contains("click Arrow shaft [slot 4]"), log.toString());
    }

    @Test
    void selectsTheStackToUseOnTheOtherItemWhenOneItemIsAStack() throws Exception {
        world("local name=Me at=3185,3436,0", "inventory slot=0 name=\"Swamp tar\" quantity=500", "inventory slot=1-27 name=\"Guam leaf\"");
        List<String> log = run("special.LiquidBank", 1);
        assertTrue(log.contains("click Swamp tar [slot 0]"), log.toString());
    }

    @Test
    void movesToTheNextHerbWhenOneRunsOut() throws Exception {
        world("local name=Me at=3185,3436,0", "skill name=HERBLORE level=40", "inventory slot=0-27 name=\"Grimy guam leaf\"",
                "bank name=\"Grimy guam leaf\" quantity=10", "bank name=\"Grimy marrentill\" quantity=300");
        Runner.start("special.LiquidBank", 1, 60_000);
        Arrays.fill(Game.inventory, null);
        Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 2);
        assertTrue(log().contains("withdraw 28 Grimy marrentill"), log().toString());
    }

    @Test
    void stopsWhenTheBankRunsLow() throws Exception {
        world("local name=Me at=3185,3436,0", "inventory slot=0 name=Knife", "inventory slot=1-27 name=Logs", "bank name=Logs quantity=20");
        Runner.start("special.LiquidBank", 1, 60_000);
        Arrays.fill(Game.inventory, null);
        Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 1);
        assertTrue(Environment.getBot().isStopped());
    }

    @Test
    void keyThreadEndsWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("special.LiquidBank", "LiquidBank", 3);
    }
}
