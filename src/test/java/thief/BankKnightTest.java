package thief;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;
import standin.Runner;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.count;
import static standin.TestWorld.log;
import static standin.TestWorld.world;

class BankKnightTest {
    private static final String[] BY_THE_KNIGHT = {"local name=Me at=2654,3286,0", "npc name=\"Knight of Ardougne\" at=2655,3286,0 actions=Pickpocket",
            "object name=\"Bank booth\" at=2656,3286,0 actions=Bank", "skill name=HITPOINTS level=70", "skill name=THIEVING level=80",
            "inventory slot=0 name=Coins quantity=200", "inventory slot=1-10 name=Cake actions=Eat"};

    @Test
    void pickpocketsWhileAnotherPlayerSplashesTheKnight() throws Exception {
        world(BY_THE_KNIGHT);
        standin.WorldFile.line("player name=Splasher at=2655,3283,0 animation=1162 target=\"Knight of Ardougne\"");
        standin.WorldFile.resolveTargets();
        Runner.start("thief.BankKnight", 4, 60_000);
        assertTrue(count(log(), "send \"Pickpocket\" on Knight of Ardougne") > 0, log().toString());
    }

    @Test
    void hidesInTheBankOnceNoOneHasSplashedForAWhile() throws Exception {
        world(BY_THE_KNIGHT);
        BankKnight bot = new BankKnight();
        bot.splashTimer = 0;
        bot.onStart();
        Runner.loop(bot, 3);
        List<String> log = log();
        assertEquals(0, count(log, "send \"Pickpocket\""), log.toString());
        assertTrue(log.contains("interact \"Bank\" on Bank booth (2656, 3286, 0)"), log.toString());
        assertTrue(Environment.getBot() == bot);
    }

    @Test
    void drinksWineWithADodgyNecklaceAndPausesWhenTheBankHasNoFood() throws Exception {
        world(BY_THE_KNIGHT);
        standin.WorldFile.line("player name=Splasher at=2655,3283,0 animation=1162 target=\"Knight of Ardougne\"");
        standin.WorldFile.line("equipment slot=2 name=\"Dodgy necklace\"");
        standin.WorldFile.line("inventory slot=1-10 name=\"Jug of wine\" actions=Drink");
        standin.WorldFile.resolveTargets();
        Runner.start("thief.BankKnight", 4, 60_000);
        assertTrue(count(log(), "send \"Pickpocket\" on Knight of Ardougne") > 0, log().toString());

        standin.Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 1);
        assertTrue(Environment.getBot().isPaused());
    }

    @Test
    void keyThreadEndsWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("thief.BankKnight", "BankKnight", 3);
    }
}
