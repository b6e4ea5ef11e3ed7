/*
 * Runs a repeating bank-and-craft cycle: each loop finds a workstation that offers the chosen
 * action and a bank chest or booth, then withdraws the tool and materials, deposits anything else,
 * or sends the action to the workstation and waits. readInventory learns the tool, material and
 * alternate material names, their amounts and the action from the starting inventory, and mainGo
 * relies on them; resetInventory runs readInventory again when needed. Idle detection, random
 * pauses and a helper thread that taps the space key run alongside, sharing the timers and the
 * auxThread field.
 */
package smithing;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import special.Assist;
import special.SpecialActions;

public class BankTraveller extends LoopingBot {
    @Override
    public void onStart(String... args) {
        // The client waits 100 to 200 ms between onLoop calls.
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
    }

    Assist myAssist = new Assist();
    //Create instance of Assist class - to handle behaviors
    SpecialActions special = new SpecialActions();
    Player myPlayer;

    /**
     * Stays false until readInventory has filled the names and amounts below, so resetInventory
     * knows whether to read the inventory again.
     */
    boolean readyToWork = false; //boolean
    String myTool = ""; //String
    String myMaterial = ""; //String
    String altMaterial = ""; //String
    String myAction = ""; //String
    /**
     * Picks the menu action used to open the bank: "Use" for a chest, "Bank" for a booth.
     */
    boolean useBankChest = true;
    /**
     * Index 0 is the tool amount, 1 the main material amount and 2 the alternate material amount,
     * all taken from the starting inventory.
     */
    int[] materialAmount = {0, 0, 0}; //array
    GameObject pollBooth = null;
    GameObject myFurnace = null;
    GameObject myBank = null;
    /**
     * Null until the first readInventory call; mainGo converts it on each check of what may stay
     * in the inventory during deposits.
     */
    ArrayList<String> trueKeepList;


    @Override
    public void onLoop() {
        // An exception in one pass is only printed, so the next loop simply tries again.
        try {
            Thread thread = auxThread;
            // Pausing interrupts the helper thread; otherwise runThread makes sure one is running
            // before the main logic.
            if (Environment.getBot().isPaused()) {
                if (thread != null) thread.interrupt();
            }else{
                runThread();
            }
            mainGo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //onLoop

    public void mainGo() {
        myPlayer = Players.getLocal();
        // The objects are looked up again only when one is missing or off screen, so a visible
        // workstation and bank stay cached across loops.
        if (myBank == null || myFurnace == null || !myFurnace.isVisible() || !myBank.isVisible()) {
            pollBooth = GameObjects.newQuery().names("Poll booth").results().nearestTo(myPlayer);
            myFurnace = GameObjects.newQuery().actions(myAction).results().nearestTo(myPlayer);
            // A bank chest is looked for next to the poll booth, otherwise the nearest bank booth is used
            myBank = GameObjects.newQuery().names("Bank chest").results().nearestTo(pollBooth);
            useBankChest = true;

            if (myBank == null) {
                useBankChest = false;
                myBank = GameObjects.newQuery().names("Bank booth").results().nearestTo(myPlayer);

                // While perfectTimer runs, a booth is picked at random only when the draw is 0,
                // and stopping the timer keeps this from happening again.
                if (perfectTimer.isRunning() && 1 > Random.nextInt(0, 10000)) {
                    myBank = GameObjects.newQuery().names("Bank booth").results().random();
                    perfectTimer.stop();
                }
            }
        }
        // resetInventory must run before safetyCheck and the branches below, because they all read
        // the names and amounts it sets.
        breakHandler();

        myAssist.toggleRun();
        myAssist.behaviorChange(false);
        myAssist.sessionTimer(-1);
        resetInventory();
        safetyCheck();
        if (Bank.isOpen()) {
            // Work starts from the open bank only when the inventory holds exactly the learned
            // amounts; the alternate material also passes as one stack of more than one, such as a
            // stack of thread.
            if (
                    (Inventory.getQuantity(myTool) == materialAmount[0])
                            && (Inventory.getQuantity(myMaterial) == materialAmount[1])
                            && ((Inventory.getQuantity(altMaterial) == materialAmount[2])
                            || (Inventory.getItems(altMaterial).first() != null && Inventory.getItems(altMaterial).first().getQuantity() > 1)
                    )
            ) {
                {
                    myFurnace.hover();
                    resetTimer();
                    // The action is sent while the bank is still open, then the wait lasts until
                    // the material is used up or the player goes idle, for at most 75 to 125
                    // seconds.
                    DirectInput.send(MenuAction.forGameObject(myFurnace, myAction));
                    Execution.delayUntil(() -> !Inventory.contains(myMaterial) || isIdle(), 75000, 125000);
                    chanceDelay();
                }

            } else if (
                    !Inventory.containsOnly(special.convertStringArrayList(trueKeepList)) &&
                            !Inventory.isEmpty()
            ) {
                // Cooking, or holding a bucket, empties the inventory with the bank's
                // deposit-inventory button instead of clicking items.
                if (specialBank()) {
                    InterfaceComponent ifc = Interfaces.newQuery().actions("Deposit inventory").results().first();
                    DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Deposit inventory"));
                    Execution.delayUntil(() -> Inventory.isEmpty(), 444, 666);
                } else if (
                        Inventory.getItemIn(0) != null &&
                                !Inventory.getItemIn(0).getDefinition().getName().equals(myTool) &&
                                Inventory.getItemIn(0).click()
                ) {
                    System.out.println("***Deposit Inventory: 01***");
                    Execution.delayUntil(() -> Inventory.containsOnly(special.convertStringArrayList(trueKeepList)), 707, 909);
                } else if (
                        Inventory.getItemIn(4) != null && Inventory.getItemIn(4).click()
                ) {
                    System.out.println("***Deposit Inventory: 02***");
                    Execution.delayUntil(() -> Inventory.containsOnly(special.convertStringArrayList(trueKeepList)), 707, 909);
                }
            } else if (
                    (!Inventory.contains(myMaterial)) && (Inventory.getEmptySlots() >= materialAmount[1])
            ) { // Grab material
                //Grabbing the material could a single material or it could be two materials
                if (Bank.withdraw(myMaterial, materialAmount[1])) {
                    if (materialAmount[1] == materialAmount[2]) { // both materials are withdrawn together when their amounts are equal
                        if (Bank.withdraw(altMaterial, materialAmount[2])) {
                            Execution.delayUntil(() -> Inventory.contains(altMaterial), 707, 909);
                        }
                    }
                    Execution.delayUntil(() -> Inventory.contains(myMaterial), 707, 909);
                }
            } else if (!altMaterial.equals("") && !Inventory.contains(altMaterial) && (Inventory.getEmptySlots() >= materialAmount[2])
            ) {
                if (Bank.withdraw(altMaterial, materialAmount[2])) {
                    Execution.delayUntil(() -> Inventory.contains(altMaterial), 707, 909);
                }
            } else if (!Inventory.contains(myTool) && (Inventory.getEmptySlots() >= materialAmount[0])
            ) { // Grab Tools
                if (Bank.withdraw(myTool, materialAmount[0])) {
                    Execution.delayUntil(() -> Inventory.contains(myTool), 707, 909);
                }
            }

        } else if (isIdle() || !Inventory.contains(myMaterial)) {
            if (Inventory.contains(myMaterial)) {
                myFurnace.hover();
                DirectInput.send(MenuAction.forGameObject(myFurnace, myAction));
                resetTimer();
                Execution.delayUntil(() -> !Inventory.contains(myMaterial) || isIdle(), 75000, 125000);
                chanceDelay();
            } else if (!Bank.isOpen()) {
                // Waits up to 11 to 17 seconds for the bank to open, then restarts the idle timer
                // so the walk back does not count as idling.
                myBank.hover();
                if (useBankChest) {
                    DirectInput.send(MenuAction.forGameObject(myBank, "Use"));
                } else {
                    DirectInput.send(MenuAction.forGameObject(myBank, "Bank"));
                }
                Execution.delayUntil(() -> Bank.isOpen(), 11000, 17000);
                resetTimer();
            }
        }
    }

    /**
     * The keep list starts from keepList plus every stacked item. The first single item becomes
     * the tool with amount 1, the first item held more than once becomes the material, and the
     * next different one becomes the alternate. For example, 1 chisel and 27 uncut gems give tool
     * Chisel, material 27 gems and no alternate.
     */
    void readInventory() {
        trueKeepList = new ArrayList(Arrays.asList(keepList));
        ArrayList<String> stackList = new ArrayList();

        // Every stacked item is added to the keep list
        for (int i = 0; i < 28; i++) {
            if (Inventory.getItemIn(i) != null &&
                    !trueKeepList.contains(Inventory.getItemIn(i).getDefinition().getName()) &&
                    Inventory.getItemIn(i).getQuantity() > 1
            ) {
                trueKeepList.add(Inventory.getItemIn(i).getDefinition().getName());
                stackList.add(Inventory.getItemIn(i).getDefinition().getName());
            }
        }
        // A single item is the tool, the first two items held in several copies are the materials
        for (int i = 0; i < 28; i++) {
            if (Inventory.getItemIn(i) != null &&
                    Inventory.getQuantity(Inventory.getItemIn(i).getDefinition().getName()) == 1 &&
                    myTool.equals("")
            ) {
                myTool = Inventory.getItemIn(i).getDefinition().getName();
                trueKeepList.add(myTool);
                materialAmount[0] = 1;
            }

            if (Inventory.getItemIn(i) != null &&
                    Inventory.getQuantity(Inventory.getItemIn(i).getDefinition().getName()) > 1
                    && myMaterial.equals("")
            ) {
                myMaterial = Inventory.getItemIn(i).getDefinition().getName();
                trueKeepList.add(myMaterial);
                materialAmount[1] = Inventory.getQuantity(Inventory.getItemIn(i).getDefinition().getName());
            }
            if (Inventory.getItemIn(i) != null &&
                    Inventory.getQuantity(Inventory.getItemIn(i).getDefinition().getName()) > 1
                    && altMaterial.equals("")
                    && !myMaterial.equals(Inventory.getItemIn(i).getDefinition().getName())
            ) {
                altMaterial = Inventory.getItemIn(i).getDefinition().getName();
                trueKeepList.add(altMaterial);
                materialAmount[2] = Inventory.getQuantity(Inventory.getItemIn(i).getDefinition().getName());
            }
        }
        // Smelting is chosen only when no hammer is carried or equipped; otherwise Smith, then
        // Weave, are tried in order if a nearby object offers them.
        if (GameObjects.newQuery().actions("Smelt").results().first() != null
                && !Inventory.contains("Hammer")
                && !Equipment.contains("Imcando hammer")
        ) {
            myAction = "Smelt";
        } else if (GameObjects.newQuery().actions("Smith").results().first() != null) {
            myAction = "Smith";
        } else if (GameObjects.newQuery().actions("Weave").results().first() != null) {
            myAction = "Weave";
        }
        // Flax and seaweed override whatever object action was found above.
        if (Inventory.contains("Flax")) {
            myAction = "Spin";
        } else if (Inventory.contains("Seaweed") || Inventory.contains("Giant seaweed")) {
            myAction = "Cook";
        }
        // Setting readyToWork stops resetInventory from reading the inventory on every loop.
        readyToWork = true;
        System.out.println("Tool = " + myTool + " -- Amount = " + materialAmount[0]);
        System.out.println("Material 1 = " + myMaterial + " -- Amount = " + materialAmount[1]);
        System.out.println("Material 2 = " + altMaterial + " -- Amount = " + materialAmount[2]);
        System.out.println("Action = " + myAction);
    } //readInventory

    /**
     * Clicking the inventory tab while the music tab is open clears the learned state, so the next
     * check reads the inventory again.
     */
    void resetInventory() {
        // Opening the music tab makes the inventory be read again, e.g. after changing the tool or material
        if (ControlPanelTab.MUSIC_PLAYER.isOpen()) {
            if (ControlPanelTab.INVENTORY.getComponent().click()) {
                readyToWork = false;
                myTool = myMaterial = altMaterial = "";
                materialAmount = new int[]{0, 0, 0};
                Execution.delayUntil(() -> ControlPanelTab.INVENTORY.isOpen(), 707, 909);
            }
        }
        // An empty action also forces a new read, so readInventory repeats each loop until some
        // action is found.
        if (!readyToWork || myAction.equals("")) {
            readInventory();
        }
    } //resetInventory

    /**
     * Runs for 420 to 540 seconds, that is 7 to 9 minutes.
     */
    Timer perfectTimer = new Timer(420000, 540000);

    /**
     * A span of 1,000,000,000 ms, about 11.6 days, so only breakHandler's own stop ends it.
     */
    Timer elapsedTimer = new Timer(1000000000);
    // in milliseconds
    int randomMinute = Random.nextInt(696000, 1593000);

    /**
     * Once randomMinute has passed, the idle bounds are rescaled and the timer is stopped; the
     * next call then restarts it. For randoInt 3 the idle window becomes 3900 to 8100 ms.
     */
    void breakHandler() {
        if (!elapsedTimer.isRunning()) {
            elapsedTimer.reset();
            elapsedTimer.start();
        } else if (elapsedTimer.getElapsedTime() > randomMinute) {
            System.out.println("New Idle Timer");
            randomMinute = Random.nextInt(696000, 1593000);
            int randoInt = Random.nextInt(2, 4);

            idleStartInt = 1300 * randoInt;
            idleEndInt = 2700 * randoInt;

            // Chance of a random break grows with randoInt
            if (randoInt > Random.nextInt(1, 10)) {
                System.out.println("Random Break");
                Execution.delay(45000, 150000);
            }
            elapsedTimer.stop();
        }
        // smallRandoInt is drawn once per run, so the chance of a break at the bank stays the same
        // for the whole session.
        if (perfectTimer.isRunning() && Bank.isOpen()) {
            if (smallRandoInt > Random.nextInt(1, 500)) {
                System.out.println("Break at bank");
                Execution.delay(45000, 150000);
            }
        }
    } //breakHandler

    boolean specialBank() {
        if (myAction.equals("Cook")) {
            return true;
        } else if (Inventory.contains("Bucket")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drawn once when the bot object is built.
     */
    int smallRandoInt = Random.nextInt(1, 5);

    int idleStartInt = 2300;
    int idleEndInt = 3700;
    /**
     * Field initializers run in order, so this timer gets 2300 and 3700; placed above the two
     * ints, it would get 0 and 0.
     */
    Timer idleTimer = new Timer(idleStartInt, idleEndInt);

    /**
     * Volatile so the helper thread sees the null written by onStop or by itself, which ends its
     * loop.
     */
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    /**
     * Restarts the idle window from zero.
     */
    void resetTimer() {
        idleTimer.reset();
        idleTimer.start();
    }

    /**
     * Returns true only when a check finds the idle timer already expired and the player neither
     * animating nor moving; any activity seen while it runs restarts the window.
     */
    boolean isIdle() {
        if (idleTimer.isRunning()) {
            // Activity keeps the idle timer from running out
            if (myPlayer.getAnimationId() != -1 || myPlayer.isMoving()) {
                resetTimer();
            }
            return false;
        } else {
            // A new timer picks up the current idle bounds
            idleTimer = new Timer(idleStartInt, idleEndInt);
            resetTimer();
            return myPlayer.getAnimationId() == -1 && !myPlayer.isMoving();
        }
    }//isIdle

    /**
     * Waits 444 to 666 ms for behavior 0 and 1707 to 2909 ms for any other behavior.
     */
    private void chanceDelay() {
        if (myAssist.behaviorNum == 0) {
            Execution.delay(444, 666);
        } else {
            Execution.delay(1707, 2909);
        }
    }

    /**
     * Stops the bot when the bank and inventory together hold fewer than 28 of the material; for
     * example, 20 in the bank plus 5 carried gives 25 and stops it.
     */
    private void safetyCheck() {
        if (Bank.isOpen()) {
            myAssist.sessionTimer(1);
            if (Bank.getQuantity(myMaterial) + Inventory.getQuantity(myMaterial) < 28) {
                Environment.getBot().pause();
                Execution.delay(2222);
                Environment.getBot().stop("Low amount");
            }
        }
        // When smithing with a lamp in the inventory, holding just 1 or 2 of the material also
        // stops the bot.
        if (myAction.equals("Smith") && Inventory.contains("Lamp") && Inventory.getQuantity(myMaterial) < 3 && Inventory.getQuantity(myMaterial) > 0) {
            Environment.getBot().pause();
            Execution.delay(2222);
            Environment.getBot().stop("Lamp Error");
        }

    }

    /**
     * When the bot is paused, the helper loop clears auxThread and exits, so the next call builds
     * a fresh thread. An interrupt during the sleep is only printed, and the loop runs on until it
     * sees the pause.
     */
    private void runThread() {
        // Background thread that taps the space key until the bot is paused
        final Runnable runnable = () -> {
            while (auxThread != null) {
                try {
                    if (!Environment.getBot().isPaused()) {
                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        Thread.sleep(50);
                        Keyboard.releaseKey(KeyEvent.VK_SPACE);
                    } else {
                        auxThread = null;
                        break;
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
        // A Thread can be started only once, so a thread that is already alive is left alone.
        if (!thread.isAlive()) {
            thread.start();
        }
    }


    //Tools that are used for crafting
    final String[] toolList = {"Knife", "Chisel", "Needle", "Glassblowing pipe", "Hammer"};

    //Items that are always kept in the inventory
    final String[] keepList = {
            "Seaweed spore",
            "Hespori seed",
            "Bottomless compost bucket",
            "Seed dibber",
            "Spade",
            "Giant seaweed",
            "Thread",
            "Rune pouch",
    };

}
