package xtra;

import com.runemate.game.api.hybrid.Environment;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Runner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.assertThreadsEndOnStop;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class XtraTest {
    private static final String[] BY_THE_SHOP = {"local name=Me at=2949,3205,0", "npc name=Rommik at=2948,3205,0 actions=Trade",
            "inventory slot=0 name=\"Fire rune\" quantity=1000", "inventory slot=1 name=Coins quantity=200000", "shop name=\"Fire rune pack\" quantity=40"};

    @Test
    void buyRunesBuysFiftyOfThePackItsFirstSlotNames() throws Exception {
        world(BY_THE_SHOP);
        Game.values.put("shopOpen", "true");
        List<String> log = run("xtra.BuyRunes", 1);
        assertEquals(List.of("buy 50 Fire rune pack"), log.stream().filter(l -> l.startsWith("buy")).toList());
    }

    @Test
    void buyRunesTradesWithTheShopkeeperWhileTheShopIsClosed() throws Exception {
        world(BY_THE_SHOP);
        List<String> log = run("xtra.BuyRunes", 1);
        assertTrue(log.contains("send \"Trade\" on Rommik (2948, 3205, 0)"), log.toString());
    }

    @Test
    void buyRunesHopsWhenTheStockDropsBelowTheLimit() throws Exception {
        world(BY_THE_SHOP);
        Game.shop.get(0).quantity = 5;
        Game.values.put("shopOpen", "true");
        Runner.start("xtra.BuyRunes", 1, 60_000);
        Game.values.put("shopOpen", "false");
        Runner.loop(Environment.getBot(), 3);
        assertTrue(count(standin.TestWorld.log(), "hop to world") > 0, standin.TestWorld.log().toString());
    }

    @Test
    void doughPicksWheatWithRoomInTheInventory() throws Exception {
        world("local name=Me at=3141,3459,0", "object name=Wheat at=3140,3459,0 actions=Pick", "object name=Gate at=3141,3457,0 actions=Close");
        List<String> log = run("xtra.Dough", 1);
        assertTrue(log.contains("send \"Pick\" on Wheat (3140, 3459, 0)"), log.toString());
    }

    @Test
    void doughDepositsAFullPackAtThePlainBankOnARegularAccount() throws Exception {
        world("local name=Me at=3184,3443,0", "set bankOpen=true accountType=REGULAR", "object name=\"Bank booth\" at=3185,3443,0 actions=Bank",
                "component container=12 index=42 name=\"Deposit inventory\"", "inventory slot=0-27 name=\"Pastry dough\"");
        List<String> log = run("xtra.Dough", 1);
        assertEquals(1, count(log, "send \"Deposit inventory\""), log.toString());
    }

    @Test
    void testerPrintsExactlyTheComponentsInItsRangeWhoseXMoved() throws Exception {
        world("local name=Me at=3365,11495,0", "component container=754 index=8 x=100", "component container=754 index=74 x=250",
                "component container=754 index=78 x=110", "component container=160 index=19 x=540");
        Runner.start("xtra.Tester", 1, 60_000);
        Game.components.get(1).x = 260;
        Game.components.get(3).x = 560;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Runner.loop(Environment.getBot(), 1);
        } finally {
            System.setOut(out);
        }
        List<String> rows = printed.toString().lines().filter(l -> l.contains(":::")).toList();
        assertEquals(1, rows.size(), printed.toString());
        assertTrue(rows.get(0).startsWith("component 754,74:::" + ((754 << 16) | 74)), rows.get(0));
    }

    @Test
    void keyThreadsEndWhenTheBotStops() throws Exception {
        assertThreadsEndOnStop("xtra.Dough", "Dough", 3);
        assertThreadsEndOnStop("xtra.BuyRunes", "BuyRunes", 3);
    }
}
