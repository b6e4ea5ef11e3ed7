/*
 * Runs a looping bot that pickpockets the "Knight of Ardougne" from fixed tiles beside a bank
 * booth, acting only while another player in a strip next to the knight shows a matching animation
 * and targets the knight. Each onLoop calls mainGo, which refreshes the knight, the local player
 * and the tracked splasher, then runs one branch: hop worlds, bank for food, coins and necklaces,
 * walk back, open pouches, eat, equip, or pickpocket. onTickStart and knightCheck share the
 * splasher fields and hideInBank, which decide between working and waiting in the bank. A helper
 * thread started from mainGo taps space while holdKey is set, and onStop ends it.
 */
package thief;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.Worlds;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.Health;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.local.hud.interfaces.WorldHop;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.queries.results.LocatableEntityQueryResults;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import special.Assist;

/**
 * Registers itself as the engine listener so that onTickStart runs each game tick alongside the
 * onLoop cycle.
 */
public class BankKnight extends LoopingBot implements EngineListener, EmbeddableUI {


    @Override
    public void onStart(final String... args) {
        // Loop delay of 100 to 200 ms between onLoop calls.
        setLoopDelay(100, 200);
        // Disabling the login handler means a logout is not answered by an automatic login.
        GameEvents.Universal.LOGIN_HANDLER.disable();
        getEventDispatcher().addListener(this);
        setEmbeddableUI(this);

    }

    public Assist myAssist = new Assist();


    @Override
    public void onLoop() {
        // A NullPointerException from any empty query or missing entity inside mainGo ends only
        // this iteration, and the next loop retries from the top.
        try {
            mainGo();
        } catch (NullPointerException ne) {
        }
    }

    @Override
    public void onTickStart() {
        // When no matching animation has been seen for the window set below, the splasher lock and
        // name are dropped and the bot is told to hide in the bank.
        if (System.currentTimeMillis() > splashTimer) {
            splasherIsLocked = false;
            hideInBank = true;
            splasherName = null;
        }
        try {
            // Animation ids in the open range 1151 to 1179, or exactly 7855, count as active; each
            // sighting pushes the deadline 15 s ahead and clears hideInBank. A null
            // currentSplasher throws here and the catch skips the refresh.
            if ((1150 < currentSplasher.getAnimationId() && currentSplasher.getAnimationId() < 1180)
                    || currentSplasher.getAnimationId() == 7855) {
                splashTimer = System.currentTimeMillis() + 15000;
                hideInBank = false;
            }
        } catch (Exception es) {
        }
    }

    /**
     * Each area is a one-tile-wide rectangle: topArea spans x 2654 to 2655 at y 3287, stealArea is
     * column x 2654 and knightArea column x 2655, both for y 3285 to 3287.
     */
    final Area topArea = new Area.Rectangular(new Coordinate(2654, 3287, 0), new Coordinate(2655, 3287, 0));
    final Area stealArea = new Area.Rectangular(new Coordinate(2654, 3287, 0), new Coordinate(2654, 3285, 0));
    final Area knightArea = new Area.Rectangular(new Coordinate(2655, 3287, 0), new Coordinate(2655, 3285, 0));
    /**
     * splasherArea covers knightArea and continues down to y 3282, and bankArea is row y 3286 from
     * x 2654 to 2656.
     */
    final Area splasherArea = new Area.Rectangular(new Coordinate(2655, 3287, 0), new Coordinate(2655, 3282, 0));
    final Area bankArea = new Area.Rectangular(new Coordinate(2654, 3286, 0), new Coordinate(2656, 3286, 0));

    //bot specific variables
    public Player myPlayer;
    public Npc myKnight;

    public long foodTimer = 0;
    public long pouchTimer = 0;
    public int pouchAddedNum = 0;
    public int foodAddedNum = 0;
    public boolean hideInBank = false;
    public boolean useFood = true;
    public boolean mustHop = false;
    public int maxHealth = 0;
    public int midHealth = 0;
    public int lowHealth = 0;
    public String foodName = "Cake";
    public String myAction = "Eat";
    public int currentWorld = 0;
    public int dodgyAmount = 7;

    /**
     * A very long duration, so the timer is used only for getElapsedTime and never runs out during
     * a hide.
     */
    public Timer hideTimer = new Timer(500000000);

    public void mainGo() {

        // Outside the bank and chat dialogs, the iteration is skipped whenever
        // myAssist.sessionTimer(-69) returns true.
        if (!Bank.isOpen() && !ChatDialog.isOpen() && myAssist.sessionTimer(-69)) {
            return;
        }
        // One-time setup, repeated only while the read level stays below 10. For example, a
        // Constitution level of 60 gives midHealth 30 and lowHealth 15.
        if (maxHealth < 10) {
            Execution.delay(500);
            maxHealth = Skill.CONSTITUTION.getBaseLevel();
            midHealth = maxHealth / 2;
            lowHealth = midHealth / 2;
            System.out.println("Max Health = " + maxHealth);

            if (Skill.THIEVING.getBaseLevel() >= 99) {
                useFood = false;
            } else {
                if (Equipment.contains("Dodgy necklace")) {
                    // Integer division: Thieving 70 gives (29 / 10) + 6 = 8 necklaces per
                    // withdrawal, and Thieving 98 gives 6.
                    dodgyAmount = ((99 - Skill.THIEVING.getBaseLevel()) / 10) + 6;
                    print("Dodgy Amount = " + dodgyAmount);
                    useDodgy = true;
                    // The food name comes from the first inventory item with an "Eat" action and
                    // falls back to "Cake" when there is none.
                    SpriteItem food = Inventory.newQuery().actions("Eat").results().first();
                    foodName = food == null ? null : food.getDefinition().getName();
                    if (foodName == null) {
                        foodName = "Cake";
                    }
                }
                if (Inventory.contains("Jug of wine")) {
                    foodName = "Jug of wine";
                    myAction = "Drink";
                }
            }
            currentWorld = Worlds.getCurrent();
        }
        // An "Attack" entry in the open menu pauses the bot instead of risking a click on it.
        if (Menu.contains("Attack")) {
            System.out.println("Disable npc attack");
            Environment.getBot().pause();

        }
        // The knight is looked up only inside topArea or knightArea, so one that has moved away
        // counts as missing.
        myKnight = Npcs.newQuery().within(topArea, knightArea).names("Knight of Ardougne").results().first();
        knightCheck();
        myPlayer = Players.getLocal();
        // The splasher is re-fetched by name each loop so that onTickStart reads a current
        // animation.
        if (splasherName != null) {
            currentSplasher = Players.newQuery().within(splasherArea).names(splasherName).results().first();
        }

        runThread();
        setTimers(lowHealth, midHealth);

        // Hop sequence: holdKey makes the helper thread tap space while the bank is closed and the
        // splasher is re-checked up to three times, with pauses of 2 to 3 s. A random world is
        // chosen only if hideInBank is still set; the world-change wait lasts up to about 11 s.
        if (mustHop) {
            holdKey = true;
            currentWorld = Worlds.getCurrent();
            Execution.delay(1000, 1500);
            if (Bank.isOpen() && Bank.close()) {
                Execution.delay(707, 909);
            }
            Execution.delayUntil(this::delayKnightCheck, 2000, 3000);
            if (hideInBank) {
                if (Execution.delay(2000, 3000)) {
                    delayKnightCheck();
                    if (myKnight != null) {
                        Execution.delayUntil(this::delayKnightCheck, 2000, 3000);
                    }
                    if (hideInBank) {
                        if (Execution.delay(2000, 3000)) {
                            if (WorldHop.hopToRandom(true)) {
                                Execution.delayUntil(() -> currentWorld != Worlds.getCurrent(), 9000, 11000);
                                if (currentWorld != Worlds.getCurrent()) {
                                    Execution.delayUntil(this::delayKnightCheck, 2000, 3000);
                                }
                            }
                        }
                    }

                }
            }
            // mustHop stays set while hiding continues, so the next loop repeats the whole
            // sequence.
            if (!hideInBank) {
                mustHop = false;
            }
            return;
        }
        holdKey = false;
        // While hiding with the bank open, a hide lasting more than 15 s of elapsed time forces a
        // world hop on the next loop.
        if (hideInBank) {
            if (Bank.isOpen()) {
                if (!hideTimer.isRunning()) {
                    hideTimer.start();
                }
                if (hideTimer.getElapsedTime() > 15000) {
                    mustHop = true;
                }
                return;
            }
        } else if (hideTimer.isRunning()) {
            hideTimer.reset();
            hideTimer.stop();
        }

        // Pouches cannot be opened with the bank open, so the bank is closed first.
        if (Bank.isOpen() && Inventory.contains("Coin pouch")) {
            Bank.close();
            Execution.delay(444);
            Inventory.newQuery().actions("Open-all").results().first().interact("Open-all");
            Execution.delay(444);
        }

        // Bank duties run when food is needed but none can be used, while the bank is open, or
        // while hiding; opening pouches comes before everything else.
        if ((useFood && Inventory.newQuery().actions(myAction).results().first() == null) || Bank.isOpen() || hideInBank) {
            if (Inventory.newQuery().actions("Open-all").results().first() != null) {
                if (Inventory.newQuery().actions("Open-all").results().first().interact("Open-all")) {
                    if (!Inventory.isFull()) {
                        Execution.delayUntil(() -> Inventory.newQuery().actions("Open-all").results().first() == null, 2000, 3000);
                    }
                }

            } else if (Bank.isOpen()) {
                // While hiding, the bot only re-scans for a splasher and keeps the bank open.
                if (hideInBank) {
                    knightCheck();
                    return;
                }
                // A stock of 50 or fewer is checked twice, 1 to 2 s apart, before the bot pauses.
                if (Bank.getQuantity(foodName) <= 50 && useFood) {
                    Execution.delay(1000, 2000);
                    if (Bank.getQuantity(foodName) <= 50 && useFood) {
                        print("Low Food");
                        Environment.getBot().pause();
                    }

                }
                // The restock steps run in order, one per loop, while fewer than 50 coins are
                // carried; any larger coin stack triggers a full deposit in the final else.
                if (Inventory.getQuantity("Coins") < 50) {
                    if (Inventory.contains("Jug") && !Inventory.contains("Jug of wine")) {
                        if (Bank.depositInventory()) {
                            Execution.delayUntil(Inventory::isEmpty, 2000, 3000);

                        }
                    } else if (useFood && (Inventory.contains(foodName) && Inventory.getQuantity("Coins") == 10) && Inventory.getItemIn(0) != null) {
                        if (!Inventory.getItemIn(0).getDefinition().getName().equals("Coin pouch")) {
                            DirectInput.send(MenuAction.forSpriteItem(Inventory.getItemIn(0), "Deposit-1"));
                            Execution.delayUntil(() -> Inventory.getItemIn(0) == null, 505, 707);
                        } else if (Inventory.getItemIn(0).getDefinition().getName().equals("Coin pouch")) {
                            if (Bank.close()) {
                                Execution.delay(707, 909);
                            }
                        }

                        //not using food
                    } else if (!useFood || (Inventory.contains("Coins") && Inventory.contains(foodName) && Inventory.getItemIn(0) == null)) {
                        if (Bank.close()) {
                            Execution.delayUntil(() -> !Bank.isOpen(), 2000, 3000);
                        }
                    } else if (useDodgy && !Inventory.contains("Dodgy necklace")) {
                        if (Bank.withdraw("Dodgy necklace", dodgyAmount)) {
                            Execution.delayUntil(() -> Inventory.contains("Dodgy necklace"), 2000, 3000);
                        }
                    } else if (!Inventory.contains(foodName)) {
                        if (Inventory.getEmptySlots() >= 1) {
                            // Fills up to 27 used slots; for example, one slot of coins gives a
                            // withdrawal of 26 food and leaves one slot free.
                            if (Bank.withdraw(foodName, 27 - Inventory.getUsedSlots())) {
                                Execution.delayUntil(() -> Inventory.contains(foodName), 2000, 3000);
                            }
                        }
                    } else if (Bank.withdraw("Coins", 10)) {
                        Execution.delayUntil(() -> Inventory.contains("Coins"), 2000, 3000);

                    }
                } else {
                    if (Bank.depositInventory()) {
                        Execution.delayUntil(Inventory::isEmpty, 2000, 3000);
                    }
                }
            } else {
                // With no bank object in bankArea, first() is null and the catch skips the
                // attempt; while hiding, a system beep accompanies the open.
                try {
                    if (GameObjects.newQuery().within(bankArea).actions("Bank").results().first().interact("Bank")) {
                        if (hideInBank) {
                            java.awt.Toolkit.getDefaultToolkit().beep();
                        }

                        Execution.delayUntil(Bank::isOpen, 2000, 3000);
                    }
                } catch (NullPointerException nu) {
                }
            }
        } else if (!stealArea.contains(myPlayer) && !bankArea.contains(myPlayer) && !topArea.contains(myPlayer)) {
            if (stealArea.getRandomCoordinate().click()) {
                Execution.delayUntil(() -> stealArea.contains(myPlayer), 2000, 3000);
            }

        } else if (Inventory.newQuery().actions("Open-all").results().first() != null && Inventory.newQuery().actions("Open-all").results().first().getQuantity() > pouchAddedNum) {
            if (Inventory.contains("Coins")) {
                if (Inventory.newQuery().actions("Open-all").results().first().interact("Open-all")) {
                    Execution.delayUntil(() -> Inventory.newQuery().actions("Open-all").results().first() == null, 2000, 3000);
                }
            }
        } else if (useFood && Health.getCurrent() <= foodAddedNum) {
            int tempHealth = Health.getCurrent();
            if (Inventory.newQuery().actions(myAction).results().random().interact(myAction)) {
                Execution.delayUntil(() -> Health.getCurrent() > tempHealth, 2000, 3000);
            }
        } else if (useDodgy && Inventory.contains("Dodgy necklace") && !Equipment.contains("Dodgy necklace")) {
            if (Inventory.newQuery().names("Dodgy necklace").results().first().click()) {
                Execution.delayUntil(() -> Equipment.contains("Dodgy necklace"), 905, 1207);
            }
        } else if (knightCheck() && Health.getCurrent() > lowHealth) {
            if (Inventory.isFull() && !Inventory.contains("Coin pouch")) {
                Execution.delay(777, 1111);
                if (Inventory.isFull() && !Inventory.contains("Coin pouch")) {
                    if (GameObjects.newQuery().within(bankArea).actions("Bank").results().first().interact("Bank")) {
                        Execution.delayUntil(Bank::isOpen, 2000, 3000);
                    }
                }
            } else {
                // When the hovered menu already offers "Pickpocket", the action is sent directly;
                // otherwise the knight is hovered first so that a later loop finds the entry.
                if (Menu.contains("Pickpocket")) {
                    DirectInput.send(MenuAction.forNpc(myKnight, "Pickpocket"));
                    Execution.delay(333, 777);
                } else {
                    if (myKnight.hover()) {
                        Execution.delay(300, 500);
                    }
                }
            }

        }
    }

    public long xpTimer = 0;
    public long startTimer = System.currentTimeMillis();
    /**
     * Read when the instance is created, so the XP rate counts from that point.
     */
    public long startXP = Skill.THIEVING.getExperience();

    /**
     * Sets new random healing and pouch thresholds whenever their timers expire, each lasting 30
     * to 50 s times a random multiplier. With low 15 and high 30, eating occurs at 15 plus a value
     * between 15 and 45, while drinking uses a value between 15 and 45 alone; any result is raised
     * to at least 4.
     */
    public void setTimers(int low, int high) {
        //how frequently to use food/potions
        int temp = low + high;

        if (System.currentTimeMillis() > foodTimer) {
            foodTimer = (System.currentTimeMillis() + (Random.nextInt(30000, 50000) * Random.nextInt(1, 3)));
            foodAddedNum = low + Random.nextInt(low, temp);
            if (myAction.equals("Drink")) {
                foodAddedNum = Random.nextInt(low, temp);
            }
            if (foodAddedNum < 4) {
                foodAddedNum = 4;
            }
            System.out.println("Healing at " + foodAddedNum);
        }
        //how frequently to open coinpouch on pouchAddedNum
        if (System.currentTimeMillis() > pouchTimer) {
            pouchTimer = (System.currentTimeMillis() + (Random.nextInt(30000, 50000) * Random.nextInt(1, 3)));
            // The pouch threshold lies between 10 and 10 plus up to 15.
            pouchAddedNum = 10 + Random.nextInt(0, 15);
            System.out.println("Opening at " + pouchAddedNum);
        }
        // how often to display some info about xp rate
        if (System.currentTimeMillis() > xpTimer + 60000) {
            xpTimer = System.currentTimeMillis();
            double timePassed = ((xpTimer - startTimer) / 1000.0 / 3600.0); //time in hours passed
            System.out.println("Time: " + timePassed + " Hours\nXP/HOUR: " + (Skill.THIEVING.getExperience() - startXP) / timePassed);
            System.out.println("Current Level: " + Skill.THIEVING.getBaseLevel());
        }

    }

    public String splasherName = null;
    public boolean splasherIsLocked = false;

    /**
     * Scans players in splasherArea that target the knight, and returns whether a splasher is
     * locked.
     */
    public boolean knightCheck() {

        LocatableEntityQueryResults<Player> playerResults = Players.newQuery().within(splasherArea).results();

        // A missing knight or splasher clears the lock, so a fresh scan can pick a new one.
        if (myKnight == null) {
            splasherIsLocked = false;
            System.out.println("Knight is missing");
            System.out.println("BankHide = " + hideInBank);
        }
        if (currentSplasher == null) {
            splasherIsLocked = false;
            System.out.println("Looking for splasher");
            System.out.println("BankHide = " + hideInBank);
        }
        for (int i = 0; i < playerResults.size(); i++) {
            Player splashingPlayer = playerResults.get(i);

            if (splashingPlayer.getTarget() != null && splashingPlayer.getTarget().getName().equals("Knight of Ardougne")) {
                // Once locked, the scan stops changing currentSplasher until onTickStart or the
                // null checks above release the lock.
                if (!splasherIsLocked) {

                    if ((1150 < splashingPlayer.getAnimationId() && splashingPlayer.getAnimationId() < 1180) || splashingPlayer.getAnimationId() == 7855) {
                        currentSplasher = splashingPlayer;
                        if (currentSplasher.getName() != null) {
                            if (splasherArea.contains(currentSplasher)) {
                                System.out.println("Splasher set to: " + currentSplasher.getName());
                                splasherName = currentSplasher.getName();
                            }
                        }
                        // A splasher is locked only while the knight is present; otherwise later
                        // players keep being examined.
                        if (myKnight != null) {
                            splasherIsLocked = true;
                            break;
                        }
                    } else {
                        // A targeting player without the animation clears the candidate, so the
                        // last player scanned can decide the result.
                        currentSplasher = null;
                    }


                }
            }

        }
        return splasherIsLocked;
    }


    /**
     * Serves as a delayUntil condition: it refreshes the knight and scan, then reports success
     * once onTickStart has cleared hideInBank.
     */
    boolean delayKnightCheck() {
        myKnight = Npcs.newQuery().within(topArea, knightArea).names("Knight of Ardougne").results().first();
        knightCheck();
        return !hideInBank;
    }


    /**
     * Gives 20 s from creation before the first missing-animation timeout sets hideInBank.
     */
    public long splashTimer = (System.currentTimeMillis() + 20000);

    //Threading
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    volatile boolean holdKey = false;

    /**
     * Called every loop, but creates and starts the thread only when none exists or the existing
     * one is not alive. The loop checks auxThread on each pass and exits once onStop clears it,
     * pressing space for 50 ms only while holdKey is set and the bot is not paused.
     */
    private void runThread() {
        Runnable runnable = () -> {
            while (auxThread != null) {
                try {

                    if (holdKey && !Environment.getBot().isPaused()) {
                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        Thread.sleep(50);
                        Keyboard.releaseKey((KeyEvent.VK_SPACE));
                    }
                } catch (Exception p) {
                }
            }
        };

        if (auxThread == null) {
            auxThread = new Thread(runnable);
        }
        if (!auxThread.isAlive()) {
            auxThread.start();
        }
    }

    public Player currentSplasher;
    boolean useDodgy = false;

    public void print(String x) {
        System.out.println(x);
    }

    @Override
    public ObjectProperty<? extends Node> botInterfaceProperty() {
        // Returns null, so no JavaFX node is supplied for the embedded interface.
        return null;
    }
}
