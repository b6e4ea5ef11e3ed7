/*
 * Buys stock from a nearby shop NPC, opens any packs it buys, and hops worlds when the shop runs
 * low. Each loop, mainGo first lets extraActions handle a pending hop or a logged-out client.
 * Otherwise it picks the shop NPC, calls setupRunes to choose the item from the inventory and
 * starts the space-pressing helper thread. Then it buys while the shop is open, opens packs, or
 * trades with the shop. runePackQuantity carries the last seen stock between loops, and mustHop,
 * set when that stock falls below runeLimit, makes the next loop hop through worldSelector.
 */
package xtra;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.RuneScape;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.WorldOverview;
import com.runemate.game.api.hybrid.local.Worlds;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.Shop;
import com.runemate.game.api.hybrid.local.hud.interfaces.WorldHop;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.queries.results.WorldQueryResults;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import special.Assist;

/**
 * The client calls onStart once and then onLoop repeatedly, so the fields below hold state from
 * one loop to the next.
 */
public class BuyRunes extends LoopingBot {

    Player myPlayer;

    public void onStart(final String... args) {
        this.setLoopDelay(100, 200);

        GameEvents.Universal.LOGIN_HANDLER.disable();


        myPlayer = Players.getLocal();
        Execution.delay(555);
        // Builds a 21 by 21 tile square, from x-10 to x+10 and y-10 to y+10 on the current plane,
        // around the start tile; every NPC query is limited to it.
        proximityArea = new Area.Rectangular(
                new Coordinate(myPlayer.getPosition().getX() - 10, myPlayer.getPosition().getY() - 10, myPlayer.getPosition().getPlane()),
                new Coordinate(myPlayer.getPosition().getX() + 10, myPlayer.getPosition().getY() + 10, myPlayer.getPosition().getPlane()));

        // With more than 500000 coins, the Bronze arrow branch buys in a loop, and hopping pauses
        // for hours after 45 hops; otherwise hopLimit stays -1 and there is no cap.
        if (Inventory.getQuantity("Coins") > 500000){
            ballerMode = true;
            hopLimit = 45;
        }


    }

    Assist myAssist = new Assist();
    Npc runeShop;
    String runeToBuy, runePackName;
    /**
     * money is refreshed from the coin count on each loop; runePackQuantity starts at 500 so the
     * first loop trades rather than hops; runeLimit is the lowest shop stock still worth trading
     * for.
     */
    int money, runePackQuantity = 500, runeLimit = 10;
    /**
     * Set when the chosen item comes from specialRune; while it is true the pack-opening branch is
     * skipped.
     */
    boolean buyRunes = false;
    int runeCount = 0;
    Area proximityArea = null;
    InterfaceComponent shopIC = null, shopIC2 = null;
    int hopLimit = -1;
    boolean ballerMode = false;


    public void onLoop() {

        // Any exception from a query or a click is dropped here, so one failed loop does not stop
        // the bot and the next loop simply tries again.
        try {
            mainGo();


        } catch (Exception e) {
        }
    }


    void mainGo() {
        // A true result means a hop or a login wait took this loop, so no shop action runs.
        if (extraActions()) return;

        runeShop = Npcs.newQuery().within(proximityArea).actions("Trade").results().nearestTo(myPlayer);
        // Unless the inventory holds Feather, Thread or Bronze arrow, a Wizard Akutha or Rommik in
        // range is preferred over the nearest NPC with a Trade option.
        if (!Inventory.contains("Feather") && !Inventory.contains("Thread") && !Inventory.contains("Bronze arrow")) {
            if (Npcs.newQuery().within(proximityArea).names("Wizard Akutha").results().nearestTo(myPlayer) != null) {
                runeShop = Npcs.newQuery().within(proximityArea).names("Wizard Akutha").results().nearestTo(myPlayer);
            } else if (Npcs.newQuery().within(proximityArea).names("Rommik").results().nearestTo(myPlayer) != null) {
                runeShop = Npcs.newQuery().within(proximityArea).names("Rommik").results().nearestTo(myPlayer);
            }
        }

        // setupRunes must run before the branches below, as they read runePackName and runeLimit,
        // which it sets.
        setupRunes();
        runThread();


        if (Shop.isOpen()) {

            // The stock is kept so that, after the shop closes, the last branch can decide between
            // trading again and hopping.
            runePackQuantity = Shop.getQuantity(runePackName);

            // Example: with Feather pack and runeLimit 65, a stock of 60 closes the shop; on the
            // next loop runePackQuantity 60 is below 65, so mustHop is set.
            if (Inventory.isFull() || Shop.getQuantity(runePackName) < runeLimit || money <= 1000) {
                if (Shop.close())
                    Execution.delayUntil(() -> !Shop.isOpen(), 1000, 2000);
            } else {

                if (runePackName.equals("Bronze arrow")) {

                    shopIC = Interfaces.getAt(300, 16, 1);
                    if (shopIC != null) {
                        DirectInput.send(MenuAction.forInterfaceComponent(shopIC, "Buy 50"));
                        Execution.delay(111, 222);
                    }
                    if (ballerMode) {
                        // With a big coin stack this keeps buying 50 at a time while the shop has
                        // at least 50 Bronze arrows and more than 10000 coins remain.
                        while (Shop.getQuantity("Bronze arrow") >= 50 && Inventory.getQuantity("Coins") > 10000) {

                            shopIC = Interfaces.getAt(300, 16, 1);
                            DirectInput.send(MenuAction.forInterfaceComponent(shopIC, "Buy 50"));
                            Execution.delay(222, 333);

                        }
                        // When the shop holds at least 1500 Iron arrows, two more Buy 50 actions
                        // go to the component at index 2.
                        if (Shop.getQuantity("Iron arrow") >= 1500) {

                            shopIC2 = Interfaces.getAt(300, 16, 2);
                            DirectInput.send(MenuAction.forInterfaceComponent(shopIC2, "Buy 50"));
                            Execution.delay(111, 222);

                            DirectInput.send(MenuAction.forInterfaceComponent(shopIC2, "Buy 50"));
                            Execution.delay(111, 222);

                        }

                    }


                } else if (runePackName.equals("Feather pack")) {

                    // Buys 50 from the component at index 9 and, when the shop holds at least 1000
                    // Feathers, 50 more from index 8.
                    shopIC = Interfaces.getAt(300, 16, 9);
                    if (shopIC != null) {
                        DirectInput.send(MenuAction.forInterfaceComponent(shopIC, "Buy 50"));
                        if (Shop.getQuantity("Feather") >= 1000) {
                            Execution.delay(111, 222);
                            shopIC2 = Interfaces.getAt(300, 16, 8);
                            DirectInput.send(MenuAction.forInterfaceComponent(shopIC2, "Buy 50"));

                        }

                        Execution.delay(111, 222);

                    }


                } else {
                    // Waits 222 to 444 ms for the inventory count to rise above the value read
                    // after the buy, or for the inventory to fill.
                    if (Shop.buy(runePackName, 50)) {
                        runeCount = Inventory.getQuantity(runePackName);
                        System.out.println("Quantity = " + runeCount);
                        Execution.delayUntil(() -> Inventory.getQuantity(runePackName) > runeCount || Inventory.isFull(), 222, 444);
                    }

                }

            }

        } else if (Inventory.contains(runePackName) && !buyRunes) {

            try {
                // If the inventory is full and one more pack is clicked, it waits 1 to 2 s and
                // then up to 27 to 35 s for every pack to be gone.
                myAssist.specialItemClicker(packList, "Open");
                if (Inventory.isFull() && Inventory.newQuery().names(runePackName).results().random().click()) {
                    Execution.delay(1000, 2000);
                    Execution.delayUntil(() -> !Inventory.contains(runePackName), 27000, 35000);
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

        } else {

            // Trades only if the stock seen last was enough; otherwise it flags a hop and resets
            // the stored stock so the shop is traded with after the hop.
            if (runePackQuantity >= runeLimit) {
                if (runeShop != null) {
                    DirectInput.send(MenuAction.forNpc(runeShop, "Trade"));
                    Execution.delayUntil(Shop::isOpen, 2000, 4000);
                }
            } else {
                mustHop = true;
                // Example: Bronze arrow has runeLimit 1915, so the reset value becomes 2000, which
                // passes the 1915 check after the hop; 500 would trigger another hop at once.
                runePackQuantity = 500;
                if (runeLimit > 1900)
                    runePackQuantity = 2000;

                Execution.delay(222, 333);
            }

        }


    }


    /**
     * Reads the coin count and stops the bot if the shop is open with 1000 coins or fewer, then
     * picks the item from the first inventory slot whose name is listed.
     */
    public void setupRunes() {

        money = Inventory.getQuantity("Coins");
        if (Shop.isOpen()) {
            if (money <= 1000) {
                Environment.getBot().stop("No money");

            }

        }


        // Slots are scanned from the first of the 28, so when several listed items are held the
        // earliest slot decides; if none match, the fields keep their previous values.
        for (int i = 0; i < 28; i++) {
            try {

                if (Inventory.getItemIn(i) != null && Arrays.asList(runeList).contains(Inventory.getItemIn(i).getDefinition().getName())) {

                    runeToBuy = Inventory.getItemIn(i).getDefinition().getName();
                    // Regular runes are bought as "<name> pack" and keep the current runeLimit,
                    // which is 10 unless an earlier item changed it.
                    runePackName = runeToBuy + " pack";

                    if (runeToBuy.equals("Bone bolts")) {
                        runePackName = "Bone bolt pack";
                        runeLimit = 80;
                        return;
                    }

                    if (runeToBuy.equals("Feather")) {
                        runePackName = "Feather pack";
                        runeLimit = 65;
                    }

                    return;

                } else if (Inventory.getItemIn(i) != null && Arrays.asList(specialRune).contains(Inventory.getItemIn(i).getDefinition().getName())) {
                    // Items in specialRune are bought as they are, with a default runeLimit of 145
                    // and the per-item values below.
                    buyRunes = true;
                    runeToBuy = Inventory.getItemIn(i).getDefinition().getName();
                    runePackName = runeToBuy;

                    runeLimit = 145;
                    switch (runeToBuy) {   //Uses runeToBuy as runePackName (used in the Shop), with a per-item runeLimit
                        case "Cosmic rune", "Astral rune" -> {
                            runeLimit = 1;
                        }
                        case "Thread" -> {
                            runeLimit = 7;
                        }
                        case "Bronze arrow" -> {

                            runeLimit = 1915;
                            // When money is over 500000, the limit drops to 45 Bronze arrows.
                            if (money > 500000)
                                runeLimit = 45;
                        }
                        default -> {
                        }

                    }


                    return;

                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }


    }

    /**
     * When false, the helper thread clears auxThread and ends; extraActions clears it for the
     * duration of its long pause.
     */
    boolean keyControl = true;
    /**
     * volatile, so a clear made by onStop or by the helper thread itself is seen by the other
     * threads.
     */
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    /**
     * Runs on each loop; it starts a helper thread only when none is stored, or when the stored
     * one has not started.
     */
    private void runThread() {

        Runnable runnable = () -> {

            // Each pass presses space, holds it for 50 ms and releases it, with no other pause,
            // until auxThread becomes null.
            while (auxThread != null) {
                try {

                    if (keyControl && !Environment.getBot().isPaused()) {
                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        Thread.sleep(50);
                        Keyboard.releaseKey(KeyEvent.VK_SPACE);

                    } else {
                        // A paused bot or a cleared keyControl ends the thread; the next runThread
                        // call then stores and starts a new one.
                        auxThread = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        // The field is read once, as the thread may clear it between the check and the start.
        Thread thread = auxThread;
        if (thread == null) {
            auxThread = thread = new Thread(runnable);
        }

        if (!thread.isAlive()) {
            thread.start();
        }

    }

    boolean extraActions(){

        myPlayer = Players.getLocal();
        // After more than hopLimit hops it stops the key presses and sleeps 10,500,000 to
        // 12,000,000 ms, which is 175 to 200 minutes, before it resets the counter.
        if (hopLimit != -1 && hopCounter > hopLimit){
            keyControl = false;
            System.out.println("Hopped a lot");
            Execution.delay(10500000, 12000000);
            keyControl = true;
            hopCounter = 0;
        }

        // Part where worlds are selected and hopped to.
        if (RuneScape.isLoggedIn() && !RuneScape.isDisconnected()) {
            // While a hop is pending this always returns true, so no shop action runs until
            // mustHop is cleared.
            if (mustHop) {
                int currentWorld = Worlds.getCurrent();
                // An open chat dialog is answered by a random component with a Switch world
                // option; mustHop clears only if the world number changed.
                if (ChatDialog.isOpen()) {
                    InterfaceComponent ifc = Interfaces.newQuery().actions("Switch world").results().random();
                    if (ifc != null) {
                        Execution.delay(333, 777);
                        DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Switch world"));

                        Execution.delay(777, 1111);

                        Execution.delay(4444);
                        Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                        if (Worlds.getCurrent() != currentWorld) {
                            Execution.delay(6666, 7777);
                            mustHop = false;

                        }
                    }
                } else if (worldSelector()) {
                    // On a successful hop it counts the hop, then waits for logout and for a login
                    // with the local player visible.
                    Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                    if (Worlds.getCurrent() != currentWorld) {
                        hopCounter++;
                        Execution.delayUntil(() -> !RuneScape.isLoggedIn(), 6666, 7777);
                        Execution.delayUntil(() -> RuneScape.isLoggedIn() && Objects.requireNonNull(Players.getLocal()).isVisible(), 6666, 7777);
                        mustHop = false;
                    }
                }
                return true;
            }
        } else {

            // When logged out or disconnected, the login handler stays off for 55.555 to 95 s, is
            // then turned back on, and up to 4.4 to 6.6 s are given for the login.
            GameEvents.Universal.LOGIN_HANDLER.disable();


            Execution.delay(55555, 95000);


            GameEvents.Universal.LOGIN_HANDLER.enable();


            Execution.delayUntil(RuneScape::isLoggedIn, 4444, 6666);

            return true;

        }
        return false;
    }

    /**
     * myWorlds is the free-world rotation, built once from freeWorlds; memberWorlds is refilled
     * from a members query; worldCounter indexes whichever list is in use.
     */
    ArrayList<Integer> myWorlds = null, selectedWorlds = null, memberWorlds = new ArrayList<>();

    /**
     * lastLimit, drawn between 9 and 12, is the point where myWorlds is split into two blocks when
     * it is reordered.
     */
    int worldCounter = 0, hopCounter = 0,
            jumpLimit = Random.nextInt(5, 9),
            lastLimit = Random.nextInt(9, 12);

    ArrayList<Integer> lastWorlds = new ArrayList<>(), firstWorlds = new ArrayList<>();

    boolean increaseLimit = false;

    boolean mustHop = false;

    /**
     * Returns whether WorldHop.hopTo accepted the next world; the free list is used when the
     * current world is not members-only.
     */
    public boolean worldSelector() {

        if (!Worlds.getCurrentOverview().isMembersOnly()) {


            if (selectedWorlds == null) {
                selectedWorlds = new ArrayList<>(Arrays.asList(freeWorlds));
                System.out.println("My Worlds = " + selectedWorlds);
                System.out.println("Size = " + selectedWorlds.size());
                Collections.shuffle(selectedWorlds);
            }
            if (myWorlds == null) {
                myWorlds = new ArrayList<>();
                myWorlds.addAll(selectedWorlds);
            } else if (worldCounter >= myWorlds.size()) {  // lastLimit works in conjunction with firstWorlds & lastWorlds to reorder the worlds that we originally feed to the bot.
                worldCounter = 0;
                firstWorlds.clear();
                lastWorlds.clear();

                // The two blocks are shuffled apart and joined again, so each world stays in its
                // block; with 47 worlds and lastLimit 10, indices 0 to 9 mix only with each other
                // and 10 to 46 only with each other.
                firstWorlds.addAll(myWorlds.subList(0, lastLimit));
                lastWorlds.addAll(myWorlds.subList(lastLimit, myWorlds.size()));

                Collections.shuffle(firstWorlds);
                Collections.shuffle(lastWorlds);
                myWorlds.clear();
                myWorlds.addAll(firstWorlds);
                myWorlds.addAll(lastWorlds);

                lastLimit = Random.nextInt(9, 12);

                System.out.println("New World Order = " + myWorlds);
                System.out.println("Size = " + myWorlds.size());
                // Occasionally the whole list is shuffled as one, which undoes the block split.
                if (Random.nextInt(0, 21) < 1) {
                    System.out.println("World shuffle");
                    Collections.shuffle(myWorlds);
                }

            }

            // ++worldCounter - 1 reads the index before it moves on: a counter of 0 becomes 1 and
            // hops to index 0.
            return WorldHop.hopTo(myWorlds.get(++worldCounter - 1));

        } else {
            // Once the counter passes the end, the list is cleared so the block below fetches
            // members worlds again from the start.
            if (worldCounter > memberWorlds.size() - 1) {
                memberWorlds.clear();
                worldCounter = 0;
            }
            if (memberWorlds.isEmpty()) {
                WorldQueryResults worlds = Worlds.newQuery().member().results();
                for (WorldOverview world : worlds) {
                    memberWorlds.add(world.getId());
                }

                // The new members list is shuffled only when the draw is above 5; otherwise the
                // query order is used.
                if (Random.nextInt(0, 12) > 5) {
                    Collections.shuffle(memberWorlds);
                }
                if (increaseLimit) {
                    jumpLimit = memberWorlds.size() - 1;
                }
            }


        }
        return WorldHop.hopTo(memberWorlds.get(++worldCounter - 1));


    }

    /**
     * The 47 world ids used for the rotation when the current world is not members-only.
     */
    Integer[] freeWorlds =
            {316, 326, 335, 371, 379, 380, 382, 383, 384, 394, 397, 398, 399, 417, 418, 430, 431, 433, 435, 436, 437, 451, 452, 453, 454,
                    455, 456, 469, 475, 476, 483, 497, 498, 499, 500, 501, 537, 544, 545, 546, 547, 552, 553, 554, 555, 571, 575
            };

    /**
     * Items bought as packs; packList holds the pack names, which are passed to
     * specialItemClicker.
     */
    final String[] runeList = {"Water rune", "Earth rune", "Fire rune", "Air rune", "Mind rune", "Chaos rune", "Bone bolts", "Feather"};

    final String[] packList = {"Water rune pack", "Earth rune pack", "Fire rune pack", "Air rune pack", "Mind rune pack", "Chaos rune pack", "Bone bolt pack", "Feather pack"};

    /**
     * Items bought directly from the shop rather than as packs, with limits set in setupRunes.
     */
    final String[] specialRune = {"Law rune", "Nature rune", "Astral rune", "Blood rune", "Soul rune", "Cosmic rune", "Death rune", "Thread", "Bronze arrow"};

}
