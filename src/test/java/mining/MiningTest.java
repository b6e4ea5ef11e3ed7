/*
 * Covers several mining bots. PowerMiner must click an adjacent iron rock, drop ore but not the
 * pickaxe when full, and deposit copper ore at an open deposit box. The other tests cover Amethyst
 * mining and then chiselling, its vein scanner marking an area, Barronite crushing, and Motherlode
 * depositing pay-dirt.
 */
package mining;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class MiningTest {
    @Test
    void powerMinerClicksARockBesideItsStartTile() throws Exception {
        world("local name=Me at=3285,3367,0", "skill name=MINING level=40",
                "object name=\"Iron rocks\" at=3284,3367,0 actions=Mine colors=1:2", "object name=\"Iron rocks\" at=3286,3367,0 actions=Mine colors=1:2");
        List<String> log = run("mining.PowerMiner", 2);
        assertTrue(log.stream().anyMatch(l -> l.matches("click point \\(\\d+, \\d+\\) on Iron rocks \\(328[46], 3367, 0\\)")), log.toString());
    }

    @Test
    void powerMinerDropsTheOreWhenFullWithNoBankChest() throws Exception {
        world("local name=Me at=3285,3367,0", "skill name=MINING level=40", "object name=\"Iron rocks\" at=3284,3367,0 actions=Mine",
                "inventory slot=0 name=\"Rune pickaxe\"", "inventory slot=1-27 name=\"Iron ore\"");
        List<String> log = run("mining.PowerMiner", 1);
        assertEquals(27, count(log, "interact \"Drop\" on Iron ore"), log.toString());
        assertEquals(0, count(log, "interact \"Drop\" on Rune pickaxe"));
    }

    @Test
    void powerMinerDepositsAFullInventoryOfCopperOreAtTheDepositBox() throws Exception {
        // The deposit box is already open and component 4 of container 192 offers Deposit
        // inventory. With 28 copper ore held, exactly one deposit send is expected.
        world("local name=Me at=3285,3367,0", "skill name=MINING level=10", "object name=\"Bank chest\" at=3290,3367,0 actions=Use",
                "set depositBoxOpen=true", "component container=192 index=4 name=\"Deposit inventory\" actions=\"Deposit inventory\"",
                "inventory slot=0-27 name=\"Copper ore\"");
        List<String> log = run("mining.PowerMiner", 1);
        assertEquals(1, count(log, "send \"Deposit inventory\""), log.toString());
    }

    @Test
    void amethystMinesAFreeCrystalAndChiselsWhenFull() throws Exception {
        world("local name=Me at=3019,9704,0", "object name=\"Amethyst crystals\" at=3018,9704,0 actions=Mine", "inventory slot=0 name=Chisel");
        List<String> log = run("mining.Amethyst", 1);
        assertTrue(log.contains("send \"Mine\" on Amethyst crystals (3018, 9704, 0)"), log.toString());

        // The second world has no crystals and 27 amethyst beside the chisel, so the chisel must
        // be used on the amethyst in slot 1.
        world("local name=Me at=3019,9704,0", "inventory slot=0 name=Chisel", "inventory slot=1-27 name=Amethyst");
        log = run("mining.Amethyst", 1);
        assertTrue(log.contains("use Chisel [slot 0] on Amethyst [slot 1]"), log.toString());
    }

    @Test
    void veinScannerMarksAnAreaUsedAfterAnEmptyWallAndAnotherPlayerFor32Seconds() throws Exception {
        world("local name=Me at=3027,9712,0", "player name=Other at=3018,9703,0", "object name=\"Empty wall\" at=3017,9703,0",
                "inventory slot=0-27 name=Rock");
        // Four hundred steps must take the game clock past 40000. After that, areaList entry 0
        // must be absent from getCleanArea while entry 1 is still in it.
        run("mining.Amethyst", 400);
        VeinScanner scanner = ((Amethyst) Environment.getBot()).myScanner;
        assertTrue(standin.Game.clock > 40000);
        assertFalse(scanner.getCleanArea().contains(scanner.areaList[0]));
        assertTrue(scanner.getCleanArea().contains(scanner.areaList[1]));
    }

    @Test
    void barroniteCrushesDepositsAtTheSmithObject() throws Exception {
        world("local name=Me at=2955,5807,0", "object name=\"Barronite crusher\" at=2956,5807,0 actions=Smith",
                "inventory slot=0-27 name=\"Barronite deposit\"");
        List<String> log = run("mining.Barronite", 1);
        assertTrue(log.contains("send \"Smith\" on Barronite crusher (2956, 5807, 0)"), log.toString());
    }

    @Test
    void motherlodeDepositsPayDirtInTheHopper() throws Exception {
        world("local name=Me at=3750,5672,0", "object name=Hopper at=3748,5672,0 actions=Deposit", "inventory slot=0-27 name=Pay-dirt");
        List<String> log = run("mining.Motherlode", 1);
        assertTrue(log.contains("send \"Deposit\" on Hopper (3748, 5672, 0)"), log.toString());
    }
}
