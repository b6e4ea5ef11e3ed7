/*
 * Tests three smithing bots. The Blast and BankTraveller tests start a bot with Runner.start,
 * change Game state such as the inventory or bankOpen, then continue with Runner.loop, so a single
 * bot instance sees a sequence of situations. The Foundry tests run from spec lines or a world
 * file, and one calls getBestMould directly.
 */
package smithing;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Runner;
import standin.WorldFile;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.count;
import static standin.TestWorld.log;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class SmithingTest {
    /**
     * Ice gloves equipped, Smithing 70 and 500 iron ore in the bank; each test supplies its own
     * inventory.
     */
    private static final String[] BLAST = {"local name=Me at=1942,4966,0", "object name=\"Conveyor belt\" at=1943,4967,0 actions=Put-ore-on",
            "skill name=SMITHING level=70", "equipment slot=9 name=\"Ice gloves\"", "bank name=\"Iron ore\" quantity=500"};

    /**
     * Places the player two tiles from the anvil with a hammer in slot 0, 27 iron bars, and 300
     * more bars banked.
     */
    private static final String[] TRAVELLER = {"local name=Me at=3188,3426,0", "object name=Anvil at=3188,3424,0 actions=Smith",
            "object name=\"Bank booth\" at=3186,3436,0 actions=Bank", "inventory slot=0 name=Hammer", "inventory slot=1-27 name=\"Iron bar\"",
            "bank name=\"Iron bar\" quantity=300"};

    @Test
    void blastPutsSingleOreOnTheBeltThenDepositsTheBars() throws Exception {
        world(BLAST);
        WorldFile.line("inventory slot=0-27 name=\"Iron ore\"");
        List<String> log = run("smithing.Blast", 1);
        assertTrue(log.contains("click Area(1943, 4967, 0)-(1943, 4967, 0) on Conveyor belt (1943, 4967, 0)"), log.toString());

        // The bot is started holding one ore. Its whole inventory is then replaced by 28 iron bars
        // and the bank opened, so the next loop must click the bar in slot 4.
        world(BLAST);
        WorldFile.line("inventory slot=0 name=\"Iron ore\"");
        Runner.start("smithing.Blast", 1, 60_000);
        Arrays.fill(Game.inventory, null);
        WorldFile.line("inventory slot=0-27 name=\"Iron bar\"");
        Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 1);
        assertTrue(log().contains("click Iron bar [slot 4]"), log().toString());
    }

    @Test
    void blastStartsAtAnOpenBankHoldingNoCoal() throws Exception {
        world(BLAST);
        WorldFile.line("inventory slot=0-27 name=\"Iron ore\"");
        Game.values.put("bankOpen", "true");
        List<String> log = run("smithing.Blast", 1);
        assertTrue(log.contains("click Area(1943, 4967, 0)-(1943, 4967, 0) on Conveyor belt (1943, 4967, 0)"), log.toString());
    }

    @Test
    void blastStopsOnLowOre() throws Exception {
        world(BLAST);
        // Clearing Game.bank leaves no iron ore banked, so one step at the open bank must stop the
        // bot.
        Game.bank.clear();
        WorldFile.line("inventory slot=0-27 name=\"Iron ore\"");
        Game.values.put("bankOpen", "true");
        run("smithing.Blast", 1);
        assertTrue(Environment.getBot().isStopped());
    }

    @Test
    void bankTravellerSmithsAtTheAnvilThenWithdrawsItsLoadout() throws Exception {
        world(TRAVELLER);
        // Forty start steps must reach the anvil. Clearing slots 1 to 27 while the hammer stays in
        // slot 0, then opening the bank, must produce a withdrawal of 27 bars.
        Runner.start("smithing.BankTraveller", 40, 60_000);
        assertTrue(log().contains("send \"Smith\" on Anvil (3188, 3424, 0)"), log().toString());

        for (int i = 1; i < 28; i++) {
            Game.inventory[i] = null;
        }
        Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 1);
        assertTrue(log().contains("withdraw 27 Iron bar"), log().toString());
    }

    @Test
    void bankTravellerAtTheBankDepositsLeftoversPastAnEmptySlotZeroThenTakesItsTool() throws Exception {
        world(TRAVELLER);
        Runner.start("smithing.BankTraveller", 1, 60_000);
        // Emptying the inventory leaves slot 0 empty, with platebodies in slots 1 to 5; at the
        // open bank the bot must click the one in slot 4.
        Arrays.fill(Game.inventory, null);
        WorldFile.line("inventory slot=1-5 name=\"Iron platebody\"");
        Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 1);
        assertTrue(log().contains("click Iron platebody [slot 4]"), log().toString());

        // With bars in slots 1 to 27 and slot 0 still empty, the next loop must withdraw one
        // hammer.
        Arrays.fill(Game.inventory, null);
        WorldFile.line("inventory slot=1-27 name=\"Iron bar\"");
        Runner.loop(Environment.getBot(), 1);
        assertTrue(count(log(), "withdraw 1 Hammer") > 0, log().toString());
    }

    @Test
    void bankTravellerReadsANewToolWhenTheMusicTabIsOpened() throws Exception {
        world(TRAVELLER);
        Runner.start("smithing.BankTraveller", 1, 60_000);
        Arrays.fill(Game.inventory, null);
        WorldFile.line("inventory slot=0 name=Chisel");
        WorldFile.line("inventory slot=1-27 name=\"Gold bar\"");
        // One loop runs with the music tab open and a chisel in slot 0. The tab is then closed,
        // the chisel removed and the bank opened, and the next loop must withdraw a chisel.
        Game.values.put("tab", "MUSIC_PLAYER");
        Runner.loop(Environment.getBot(), 1);
        Game.values.remove("tab");
        Game.inventory[0] = null;
        Game.values.put("bankOpen", "true");
        Runner.loop(Environment.getBot(), 1);
        assertTrue(count(log(), "withdraw 1 Chisel") > 0, log().toString());
    }

    @Test
    void foundryTalksToKovacForACommission() throws Exception {
        world("local name=Me at=3365,11495,0", "npc name=Kovac at=3364,11493,0 actions=Commission");
        List<String> log = run("smithing.Foundry", 1);
        assertTrue(log.contains("send \"Commission\" on Kovac (3364, 11493, 0)"), log.toString());
    }

    @Test
    void foundryUsesTheTripHammerWhenTheInterfaceAsksForIt() throws Exception {
        Game.reset();
        WorldFile.load(Path.of("stubs/worlds/Foundry.txt"));
        List<String> log = run("smithing.Foundry", 3);
        assertTrue(log.contains("send \"Use\" on Trip hammer (3367, 11487, 0)"), log.toString());
        assertTrue(count(log, "send \"Use\" on Grindstone") == 0);
    }

    @Test
    void foundryHandsInTheSwordWhenItsInterfaceIsClosed() throws Exception {
        world("local name=Me at=3365,11495,0", "npc name=Kovac at=3364,11493,0 actions=Commission,Hand-in", "equipment slot=3 name=Preform");
        List<String> log = run("smithing.Foundry", 3);
        assertTrue(log.contains("send \"Hand-in\" on Kovac (3364, 11493, 0)"), log.toString());
    }

    @Test
    void foundryPicksAMouldThatScoresNothingWhenNoneScoresMore() throws Exception {
        // Two components of container 718 sit at index 9, and the child is named Saw Blade. A
        // fresh Foundry that is never run must return that name for index 9 with Narrow and Heavy.
        world("component container=718 index=9", "component container=718 index=9 child=0 name=\"Saw Blade\"");
        assertEquals("Saw Blade", new Foundry().getBestMould(9, "Narrow", "Heavy"));
    }

    @Test
    void keyThreadsEndWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("smithing.Blast", "Blast", 3);
        assertThreadsEndOnStop("smithing.BankTraveller", "BankTraveller", 40);
    }
}
