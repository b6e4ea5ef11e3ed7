package firemaking;

import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.Health;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.util.regex.Pattern;

import special.Assist;

public class Winter extends LoopingBot implements EngineListener {
    Player myPlayer;

    public void onStart(String... args) {
        this.setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        GameEvents.Universal.GENIE_HANDLER.disable();
        this.getEventDispatcher().addListener(this);
    }

    Assist myAssist = new Assist();
    String foodName = "Cake";
    String myAction = "Eat";
    boolean mustRush = false;
    boolean playerHurt = false;
    boolean gameInProgress = false;
    boolean mustFletch = true;
    boolean playerIsIdle = false;
    int hitSplatEndCycle = 0;
    int supplyNumber = 8;
    int foodMinimum = 1;
    int foodAmount = 8;
    boolean initialSetup = true;
    boolean lockedOut = false;
    boolean peasantMode = false;

    int mySeed = Random.nextInt(30, 40);

    public void onLoop() {
        try {
            mainGo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int resetFlag = 0;
    InterfaceComponent winterIFC = null;
    InterfaceComponent energyIFC;
    InterfaceComponent timerIFC;
    Timer damageTimer = new Timer(750, 1000);
    Timer idleTimer = new Timer(3300, 3700);
    int winterHits = 0;
    int fletchNumber = Random.nextInt(1, 7);
    int tempHealth = Health.getCurrent();

    Timer checkTimer = new Timer(3000);

    public void onTickStart() {
        // A tick can come before the first loop has read the local player.
        myPlayer = Players.getLocal();

        if (Health.getCurrent() < tempHealth) {
            if (!damageTimer.isRunning()) {
                playerHurt = true;
                fletchNumber = Random.nextInt(1, 7);
                System.out.println("Winterdaddy hurt me this many times= " + ++winterHits);
                restHeal = Random.nextInt(80, 90);
                tempHealth = Health.getCurrent();
                damageTimer.reset();
                damageTimer.start();
            }
        } else {
            playerHurt = false;
            tempHealth = Health.getCurrent();
        }

//Idle check

        if (!myPlayer.isMoving() && myPlayer.getAnimationId() == -1) {
            if (!idleTimer.isRunning()) {
                playerIsIdle = true;
            }
        } else {
            playerIsIdle = false;
            idleTimer.reset();
            idleTimer.start();
        }

        if (gameArea.contains(myPlayer)) {
            if (winterIFC != null && !winterIFC.isVisible()) {
                if (resetFlag == 1 && winterEnergy == 0 && winterIFC.getText().contains("Wintertodt returns")) {

                    resetFlag = 2;
                }
                if (resetFlag == 0 && winterIFC.getText().contains("Wintertodt's Energy")) {

                    resetFlag = 1;
                }
            } else if (!checkTimer.isRunning()) {
                winterIFC = Interfaces.newQuery().textContains("Wintertodt returns", "Wintertodt's Energy").results().first();
                timerIFC = winterIFC;
                energyIFC = winterIFC;
                checkTimer.reset();
                checkTimer.start();
            }
        } else {
            resetFlag = 0;
            supplyNumber = Random.nextInt(7, 10);
        }

        gameInProgress = winterEnergy > 1;

        //If we're just sitting around camp with 1 energy we're probably waiting for the start of the game, NOT someone straggling still mining three nodes from the end of the game

        rushCheck();

        //If the game's getting to the end and we have enough to rest and selfheal

        if (winterEnergy < 15 + fletchNumber) {

            mustFletch = false;
        } else {
            mustFletch = Inventory.contains("Knife");
        }
    }

    public void setupBot() {
        if (!myPlayer.getHitsplats().isEmpty()) {
            hitSplatEndCycle = myPlayer.getHitsplats().get(0).getEndCycle();
        }
        if (campArea.contains(myPlayer) && !Bank.isOpen()) {
            myAssist.sessionTimer(-1);
            myAssist.behaviorChange(false);
        }
        if (initialSetup) {
            try {
                if (Inventory.newQuery().names(Pattern.compile("Saradomin")).results().random() != null) {
                    this.myAction = "Drink";
                    this.foodName = "Saradomin brew(4)";
                } else if (Inventory.contains("Jug of wine")) {
                    this.myAction = "Drink";
                    this.foodName = "Jug of wine";
                    if (Skill.CONSTITUTION.getBaseLevel() > 50) {
                        peasantMode = true;
                        System.out.println("Peasant Mode On");
                    }
                } else {
                    SpriteItem firstFood = Inventory.newQuery().actions(this.myAction).results().first();
                    if (firstFood != null) {
                        this.foodName = firstFood.getDefinition().getName();
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }

            if (Health.getMaximum() > 20 && (Health.getMaximum() > 30 || Skill.FIREMAKING.getBaseLevel() < 80)) {
                if (Health.getMaximum() > 30 && Skill.FIREMAKING.getBaseLevel() < 80) { //Eating 2-3
                    foodMinimum = Random.nextInt(2, 4);
                    foodAmount = 8;
                } else { //Eating 1-2
                    foodMinimum = Random.nextInt(1, 3);
                    foodAmount = 6;
                }
            } else {//Eat 0-1
                foodMinimum = Random.nextInt(0, 2);
                foodAmount = 4;
            }

            if (peasantMode) {
                foodMinimum = 4;
            }

            System.out.println("Food minimum = " + foodMinimum + " " + foodName);


            this.initialSetup = false;
        }
    }

    public void mainGo() {
        myPlayer = Players.getLocal();
        if (this.initialSetup) {
            if (setCamera()) return;
        }
        setupBot();

        if (gameArea.contains(myPlayer)) {

            if (healthCheck()) {

                if (westArea.contains(myPlayer)) {

                    if (gameInProgress) {

                        if (tempHealth < eatHealth || lockedOut) { //Out of food? Go rest

                            if (Inventory.newQuery().actions(myAction).results().size() == 0 && !restArea.contains(myPlayer)) { //No food, need to rest

                                lockedOut = true;
                                if (restArea.getCenter().click()) {
                                    Execution.delay(1000);
                                    Execution.delayUntil(() -> playerIsIdle || restArea.contains(myPlayer), 4000, 7000);
                                } else if (restArea.getCenter().interact("Walk here")) {
                                    Execution.delay(1000);
                                    Execution.delayUntil(() -> playerIsIdle || restArea.contains(myPlayer), 4000, 7000);
                                } else {
                                    try {
                                        if (BresenhamPath.buildTo(restArea.getCenter()).step()) {
                                            Execution.delay(800, 1800);
                                        }
                                    } catch (NullPointerException e) {
                                    }
                                }
                            }//walk towards rest if no food
                        } else if (!mustRush) {

                            if (treeArea.contains(myPlayer)) { //Get bruma
                                if (Inventory.getUsedSlots() <= 26) {
                                    try {
                                        GameObject brumaRoots = GameObjects.newQuery().within(westArea).actions("Chop").results().first();
                                        if (brumaRoots != null) {
                                            brumaRoots.hover();
                                            DirectInput.send(MenuAction.forGameObject(brumaRoots, "Chop"));
                                            Execution.delay(1500, 2200);
                                            Execution.delayUntil(() -> Inventory.isFull() || playerIsIdle || (ChatDialog.getContinue() != null) || tempHealth < eatHealth, 30000, 45000);
                                        }
                                    } catch (NullPointerException npe) {
                                        npe.printStackTrace();
                                    }
                                } else if (this.mustFletch && Inventory.contains("Bruma root")) {
                                    try {
                                        if (Inventory.getSelectedItem() != null && Inventory.getSelectedItem().getDefinition().getName().equals("Knife")) {
                                            if (Inventory.contains("Bruma root")) {

                                                if (Inventory.newQuery().names("Bruma root").results().last().click()) {
                                                    idleTimer.reset();
                                                    idleTimer.start();

                                                    Execution.delay(900, 1200);
                                                    Execution.delayUntil(() -> !mustFletch || !myPlayer.getHitsplats().isEmpty() && myPlayer.getHitsplats().get(0).getEndCycle() != hitSplatEndCycle || !Inventory.contains("Bruma root") || playerIsIdle || ChatDialog.getContinue() != null, 30000, 45000);
                                                    if (myAssist.behaviorNum == 1 && Random.nextInt(1, 72) > 70) {
                                                        Execution.delay(5900, 7200);
                                                    } else {
                                                        Execution.delay(900, 1200);
                                                    }
                                                }
                                            } else if (ControlPanelTab.INVENTORY.getComponent().click()) {
                                                Execution.delay(900, 1200);
                                            }
                                        } else if (Inventory.newQuery().names("Knife").results().first().click()) {
                                            Execution.delayUntil(() -> Inventory.getSelectedItem() != null, 1000, 2000);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    interactBrazier();
                                }
                            } else if (fireRunArea.contains(myPlayer)) {
                                interactBrazier();
                            }
                        }

                    } else if (Inventory.getQuantity("Supply crate") < supplyNumber && Inventory.newQuery().actions(this.myAction).results().size() > this.foodMinimum) {
                        if (!fireArea.contains(myPlayer)) {
                            if (myAssist.behaviorNum == 0) {
                                Coordinate myCoordinate = fireArea.getRandomCoordinate();
                                myCoordinate.hover();
                                DirectInput.sendMovement(myCoordinate);
                                Execution.delayUntil(() -> fireArea.contains(myPlayer), 9999, 13333);
                                Execution.delay(333, 555);
                            } else if (fireArea.getRandomCoordinate().click()) {
                                Execution.delay(1000);
                                Execution.delayUntil(() -> playerIsIdle || fireArea.contains(myPlayer), 4000, 7000);
                            } else if (fireArea.getRandomCoordinate().interact("Walk here")) {
                                Execution.delay(1000);
                                Execution.delayUntil(() -> playerIsIdle || fireArea.contains(myPlayer), 4000, 7000);
                            } else {
                                try {
                                    if (BresenhamPath.buildTo(fireArea).step()) {
                                        Execution.delay(800, 1800);
                                    }
                                } catch (NullPointerException e) {
                                }
                            }
                        } else if (timeSeconds == 1) {
                            GameObject lightBrazier = GameObjects.newQuery().within(westArea).actions("Light").results().random();
                            if (lightBrazier != null) {
                                if (myAssist.behaviorNum == 1 && Random.nextInt(1, 72) > 70) {
                                    Execution.delay(2900, 4200);
                                }
                                //Hovers to reduce mouse movement/account for slowdown
                                if (!brazierArea.isHovered()) {
                                    lightBrazier.hover();
                                }
                                if (myAssist.behaviorNum == 0) {
                                    Execution.delay(1333, 1444);
                                }
                                DirectInput.send(MenuAction.forGameObject(lightBrazier, "Light"));
                                Execution.delayUntil(() -> myPlayer.getAnimationId() != -1, 333, 555);
                                //If we don't have an animation, we know something else is going on so we skip this delay
                                if (myPlayer.getAnimationId() != -1) {
                                    Execution.delayUntil(() -> GameObjects.newQuery().within(westArea).actions("Light").results().random() == null, 7000, 9000);
                                }
                                Execution.delay(222, 444);
                            }
                        } else {
                            if (fireArea.contains(myPlayer) && myAssist.behaviorNum == 0 && !brazierArea.isHovered()) {
                                if (brazierArea.hover()) {
                                    Execution.delay(208, 307);
                                }

                            }
                            //Hover brazier during lag to prevent flick to window but don't click since it'll click nil
                        }
                    } else {
                        if (restArea.getCenter().click()) {
                            Execution.delay(1000);
                            Execution.delayUntil(() -> playerIsIdle || restArea.contains(myPlayer), 4000, 7000);
                        } else if (restArea.getCenter().interact("Walk here")) {
                            Execution.delay(1000);
                            Execution.delayUntil(() -> playerIsIdle || restArea.contains(myPlayer), 4000, 7000);
                        } else {
                            try {
                                if (BresenhamPath.buildTo(restArea.getCenter()).step()) {
                                    Execution.delay(800, 1800);
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                } else if (gameArea.contains(myPlayer)) {
                    if (!(Inventory.getQuantity("Supply crate") < supplyNumber && Inventory.newQuery().actions(this.myAction).results().size() > this.foodMinimum)) {
                        try {
                            GameObject exitDoor = GameObjects.newQuery().actions("Enter").results().first();
                            if (!gameInProgress && exitDoor != null) {
                                exitDoor.hover();
                                DirectInput.send(MenuAction.forGameObject(exitDoor, "Enter"));
                                Execution.delay(505, 707);
                                Execution.delayUntil(() -> playerIsIdle || campArea.contains(myPlayer), 5000, 7000);
                                Execution.delay(666, 999);
                            } else {
                                //Walk to rest area to restart
                                if (BresenhamPath.buildTo(restArea.getCenter()).step()) {
                                    Execution.delay(800, 1800);
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                    } else {

                        try {
                            if (myAssist.behaviorNum == 0) {
                                Coordinate myCoordinate = fireArea.getRandomCoordinate();
                                myCoordinate.hover();
                                DirectInput.sendMovement(myCoordinate);
                                Execution.delayUntil(() -> fireArea.contains(myPlayer), 9999, 13333);
                                Execution.delay(333, 555);
                            } else if (BresenhamPath.buildTo(fireRunArea.getCenter()).step()) {
                                Execution.delay(800, 1800);
                            }
                        } catch (NullPointerException e) {
                        }
                        //Walk back to the fire
                    }

                }
            }

        } else if (campArea.contains(myPlayer)) {
            lockedOut = false;
            winterIFC = null;
            if (Bank.isOpen()) {

                if (Inventory.contains("Supply crate")) {
                    if (Bank.depositAllExcept("Knife", "Hammer", "Rune axe", "Steel axe", "Tinderbox", "Dragon axe")) {
                        Execution.delayUntil(() -> !Inventory.contains("Supply crate"), 800, 1200);
                    }
                } else if (Inventory.contains("Bones")) {
                    if (Bank.deposit("Bones", 8)) {
                        Execution.delayUntil(() -> !Inventory.contains("Bones"), 800, 1200);
                    }
                } else if (Inventory.newQuery().actions(this.myAction).results().size() != this.foodAmount && Inventory.newQuery().actions(this.myAction).results().size() != 0) {
                    try {
                        if (Bank.depositAllExcept("Knife", "Hammer", "Rune axe", "Steel axe", "Tinderbox", "Dragon axe")) {
                            Execution.delayUntil(() -> Inventory.newQuery().actions(this.myAction).results().size() == 0, 800, 1200);
                        }
                    } catch (NullPointerException e) {
                    }
                } else if (Inventory.newQuery().actions(this.myAction).results().size() == 0) {
                    if (Bank.withdraw(this.foodName, this.foodAmount)) {
                        Execution.delayUntil(() -> Inventory.contains(this.foodName), 1800, 1800);
                    }

                } else if (Bank.close()) {
                    Execution.delayUntil(() -> !Bank.isOpen(), 800, 1800);
                }

            } else if (!Inventory.contains("Supply crate") && Inventory.newQuery().actions(this.myAction).results().size() == this.foodAmount) {
                GameObject entranceDoor = GameObjects.newQuery().within(campArea).actions("Enter").results().first();
                try {
                    this.foodName = Inventory.newQuery().actions(this.myAction).results().first().getDefinition().getName();
                    if (Health.getMaximum() > 20 && (Health.getMaximum() > 30 || Skill.FIREMAKING.getBaseLevel() < 80)) {
                        if (Health.getMaximum() > 30 && Skill.FIREMAKING.getBaseLevel() < 80) {
                            this.foodMinimum = Random.nextInt(2, 4);
                            this.foodAmount = 8;
                        } else {
                            this.foodMinimum = Random.nextInt(1, 3);
                            this.foodAmount = 6;
                        }
                    } else {
                        this.foodMinimum = Random.nextInt(0, 2);
                        this.foodAmount = 4;
                    }

                    if (peasantMode) {
                        foodMinimum = 4;
                    }

                    System.out.println("Food minimum = " + this.foodMinimum + " " + this.foodName);

                    if (myPlayer.isMoving() || entranceDoor == null) {
                        Execution.delay(505, 707);
                        if (BresenhamPath.buildTo(entranceDoor).step()) {
                            Execution.delayUntil(() -> playerIsIdle || Distance.between(myPlayer, entranceDoor) <= 20, 7000, 9000);
                        }
                    } else {
                        entranceDoor.hover();
                        DirectInput.send(MenuAction.forGameObject(entranceDoor, "Enter"));
                        Execution.delay(1505, 1707);
                        Execution.delayUntil(() -> playerIsIdle || gameArea.contains(myPlayer), 7000, 9000);
                        Execution.delay(444, 777);

                    }

                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }

            } else {
                GameObject myBank = GameObjects.newQuery().within(bankArea).actions("Bank").results().random();
                if (myBank != null) {
                    myBank.hover();
                    DirectInput.send(MenuAction.forGameObject(myBank, "Bank"));

                    Execution.delayUntil(() -> playerIsIdle || Bank.isOpen(), 5000, 8000);
                    Execution.delay(333, 555);
                } else if (bankArea.hover()) {
                    Execution.delay(505, 707);
                } else {
                    Execution.delay(505, 707);
                    if (BresenhamPath.buildTo(bankArea).step()) {
                        Execution.delayUntil(() -> playerIsIdle || Distance.between(myPlayer, bankArea) <= 15, 5000, 8000);
                    }
                }
            }
        }

    }

    void interactBrazier() {
        try {
            if (GameObjects.newQuery().within(westArea).actions("Fix").results().first() == null) {

                if (GameObjects.newQuery().within(westArea).actions("Light").results().first() == null) {

                    if (GameObjects.newQuery().within(westArea).actions("Feed").results().first() != null) {
                        GameObject feedBrazier = GameObjects.newQuery().within(westArea).actions("Feed").results().random();

                        if ((Inventory.contains("Bruma root") || Inventory.contains("Bruma kindling")) && feedBrazier != null) {
                            feedBrazier.hover();
                            DirectInput.send(MenuAction.forGameObject(feedBrazier, "Feed"));

                            Execution.delay(900, 1200);
                            Execution.delayUntil(() -> !myPlayer.getHitsplats().isEmpty() && myPlayer.getHitsplats().get(0).getEndCycle() != hitSplatEndCycle || !Inventory.contains("Bruma root") && !Inventory.contains("Bruma kindling") || playerIsIdle || ChatDialog.getContinue() != null || GameObjects.newQuery().within(westArea).actions("Light", "Fix").results().first() != null, 30000, 45000);

                        } else if (Distance.between(safeTreeArea, myPlayer) <= 2) {
                            if (treeTipArea.isHovered() && Menu.contains("Chop")) { //Avoid bruma tip hovering box and constantly flickering instead of clicking it
                                GameObject brumaRoots = GameObjects.newQuery().within(westArea).actions("Chop").results().first();
                                if (brumaRoots != null) {
                                    brumaRoots.hover();
                                    DirectInput.send(MenuAction.forGameObject(brumaRoots, "Chop"));
                                    Execution.delay(1500, 2200);
                                    Execution.delayUntil(() -> Inventory.isFull() || playerIsIdle || tempHealth < eatHealth, 30000, 45000);
                                }
                            } else if (treeTipArea.getCenter().hover()) {
                                Execution.delay(303, 505);
                            }
                        } else if (myAssist.behaviorNum != 0 && Random.nextInt(0, 140) <= mySeed) {
                            GameObject brumaRoots = GameObjects.newQuery().within(westArea).actions("Chop").results().first();

                            if (brumaRoots.interact("Chop")) {
                                Execution.delay(1500, 2200);
                                Execution.delayUntil(() -> Inventory.isFull() || playerIsIdle || tempHealth < eatHealth, 30000, 45000);

                            }


                        } else if (safeTreeArea.isHovered()) {
                            DirectInput.sendMovement(safeTreeArea.getRandomCoordinate());
                            Execution.delay(900, 1200);
                            Execution.delayUntil(() -> safeTreeArea.contains(myPlayer) || playerIsIdle || Distance.between(safeTreeArea, myPlayer) <= 2, 4000, 7000);

                        } else if (safeTreeArea.hover()) {
                            Execution.delayUntil(() -> safeTreeArea.isHovered(), 700, 1200);
                        }
                    }
                } else {
                    if (winterEnergy > 0 && winterEnergy < 100) {

                        GameObject lightBrazier = GameObjects.newQuery().within(westArea).actions("Light").results().random();

                        if (Npcs.newQuery().within(westArea).names("Pyromancer").results().size() == 1 && lightBrazier != null) {
                            lightBrazier.hover();
                            DirectInput.send(MenuAction.forGameObject(lightBrazier, "Light"));
                            Execution.delayUntil(() -> GameObjects.newQuery().within(westArea).actions("Light").results().random() == null, 7000, 9000);
                            Execution.delay(222, 444); //Delay to prevent loop spam
                        }
                    }
                }
            } else {
                GameObject fixBrazier = GameObjects.newQuery().within(westArea).actions("Fix").results().random();
                if (fixBrazier != null) {
                    fixBrazier.hover();
                    DirectInput.send(MenuAction.forGameObject(fixBrazier, "Fix"));
                    Execution.delayUntil(() -> GameObjects.newQuery().within(westArea).actions("Fix").results().random() == null, 7000, 9000);
                    Execution.delay(222, 444);
                }
                //repair brazier; //broken
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    int winterEnergy = 100;
    int timeSeconds = -1;
    int timeMinute = -1;

    void rushCheck() {
        try {

            if (energyIFC != null && winterIFC.getText().contains("Wintertodt's Energy")) {
                String energyString = energyIFC.getText();
                energyString = energyString.substring(energyString.length() - 3, energyString.length() - 1);
                energyString = energyString.trim();
                if (energyString.equals("00")) {
                    winterEnergy = 100;
                } else {
                    winterEnergy = Integer.parseInt(energyString);
                }
            }
            if (timerIFC != null && winterIFC.getText().contains("Wintertodt returns")) {
                String secondsString = timerIFC.getText();
                String minutesString = timerIFC.getText();
                secondsString = secondsString.substring(secondsString.length() - 2); //Seconds
                minutesString = minutesString.substring(minutesString.length() - 4, minutesString.length() - 3); //Minutes
                secondsString = secondsString.trim();
                timeSeconds = Integer.parseInt(secondsString);
                timeMinute = Integer.parseInt(minutesString);
            }
        } catch (Exception e) {
        }
    }

    public int maxHealth = 0;
    public int midHealth = 0;
    public int lowHealth = 0;
    public int eatHealth = 0;
    public int restHeal = Random.nextInt(80, 90);
    Timer healthTimer = new Timer(240000, 700000);

    boolean healthCheck() {
        if (this.maxHealth < 10) {
            Execution.delay(500);
            this.maxHealth = Skill.CONSTITUTION.getBaseLevel();
            this.midHealth = this.maxHealth / 2;
            this.lowHealth = this.midHealth / 2;
            System.out.println("Max Health = " + this.maxHealth);
        }
        if (!this.healthTimer.isRunning()) {
            this.eatHealth = this.midHealth + Random.nextInt(0, this.lowHealth) + Random.nextInt(0, this.lowHealth) - 1;
            if (this.maxHealth < 16) {
                this.eatHealth = this.midHealth + Random.nextInt(0, this.lowHealth) - 1;
            }
            System.out.println("Eating at = " + this.eatHealth);
            healthTimer = new Timer(240000, 700000);
            healthTimer.start();
        }
        GameObject fixBrazier = GameObjects.newQuery().within(westArea).actions("Fix").results().random();
        GameObject lightBrazier = GameObjects.newQuery().within(westArea).actions("Light").results().random();
        if (fireArea.contains(myPlayer) && fixBrazier != null || Npcs.newQuery().within(westArea).names("Pyromancer").results().size() == 1 && lightBrazier != null) {
            return true;
        } else if (tempHealth < eatHealth && Inventory.newQuery().actions(this.myAction).results().size() > 0) {
            try {
                int tempVar = Health.getCurrent();
                if (getFoodItem().click()) {
                    Execution.delayUntil(() -> Health.getCurrent() >= tempVar, 2000, 2500);
                    tempHealth = Health.getCurrent();
                    Execution.delay(444, 777);
                    return false;
                } else if (getFoodItem().interact(this.myAction)) {
                    Execution.delayUntil(() -> Health.getCurrent() >= tempVar, 2000, 2500);
                    tempHealth = Health.getCurrent();
                    Execution.delay(444, 777);
                    return false;
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                tempHealth = Health.getCurrent();
            }
            return false;
        } else if (!this.gameInProgress && Inventory.newQuery().actions(this.myAction).results().size() > 0 && Health.getCurrentPercent() < this.restHeal) {
            try {
                int tempVar = Health.getCurrent();
                Execution.delay(700, 1200);
                if (getFoodItem().click()) {
                    Execution.delayUntil(() -> Health.getCurrent() >= tempVar, 2000, 2500);
                    tempHealth = Health.getCurrent();
                    Execution.delay(700, 1200);
                    return false;
                } else if (getFoodItem().interact(this.myAction)) {
                    Execution.delayUntil(() -> Health.getCurrent() >= tempVar, 2000, 2500);
                    tempHealth = Health.getCurrent();
                    Execution.delay(700, 1200);
                    return false;
                }
                return true;
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                tempHealth = Health.getCurrent();
            }
            return false;
        }
        return true;
    }

    SpriteItem getFoodItem() {
        SpriteItem foodSprite = null;
        for (int i = 0; i < 28; i++) {
            if (Inventory.getItemIn(i) != null && Inventory.getItemIn(i).getDefinition().getInventoryActions().get(0).equals(myAction)) {
                foodSprite = Inventory.getItemIn(i);
                break;
            }
        }
        if (Random.nextInt(1, 250) < 3) { //Occasionally pick the food through a query instead
            foodSprite = Inventory.newQuery().actions(myAction).results().first();
        }

        return foodSprite;
    }

    int yawNumber = 0;

    boolean setCamera() {
        if (Camera.getPitch() < 0.9) {
            System.out.println("Setting Pitch");
            if (Camera.turnTo(1.0)) {
                Execution.delayUntil(() -> Camera.getPitch() > 0.9, 2000, 3000);
            }
            return true;
        } else if (Camera.getZoom() > 0.06) {
            System.out.println("Setting Zoom");

            Camera.setZoom(0.02, 0.02);
            Execution.delay(2000, 3000);
            return true;
        } else if (Camera.getYaw() > 130 || Camera.getYaw() < 125) {
            System.out.println("Setting Yaw");
            if (Camera.getYaw() < 125) {
                this.yawNumber += 5;
            }
            if (Camera.getYaw() > 130) {
                this.yawNumber -= 5;
            }

            Camera.turnTo(125 + this.yawNumber + Random.nextInt(-1, 1));

            return true;
        }
        return false;
    }

    final Area entranceArea = new Area.Rectangular(new Coordinate(1628, 3964, 0), new Coordinate(1633, 3965, 0));
    final Area restArea = new Area.Rectangular(new Coordinate(1625, 3979, 0), new Coordinate(1635, 3985, 0)); //Rest bottom edge towards camp
    final Area exitArea = new Area.Rectangular(new Coordinate(1626, 3967, 0), new Coordinate(1635, 3978, 0));
    final Area gameArea = new Area.Rectangular(new Coordinate(1684, 3968, 0), new Coordinate(1611, 4008, 0));
    final Area westArea = new Area.Rectangular(new Coordinate(1625, 3988, 0), new Coordinate(1617, 3999, 0));
    final Area fireRunArea = new Area.Rectangular(new Coordinate(1623, 3989, 0), new Coordinate(1617, 3999, 0));
    final Area campArea = new Area.Rectangular(new Coordinate(1622, 3937, 0), new Coordinate(1642, 3964, 0));
    final Area bankArea = new Area.Rectangular(new Coordinate(1641, 3944, 0), new Coordinate(1641, 3944, 0));
    final Area safeTreeArea = new Area.Rectangular(new Coordinate(1622, 3988, 0), new Coordinate(1622, 3988, 0));
    final Area treeArea = new Area.Rectangular(new Coordinate(1622, 3988, 0), new Coordinate(1619, 3990, 0));
    final Area treeTipArea = new Area.Rectangular(new Coordinate(1621, 3989, 0), new Coordinate(1620, 3989, 0));
    final Area safeFireArea = new Area.Rectangular(new Coordinate(1622, 3996, 0), new Coordinate(1622, 3996, 0));
    final Area fireArea = new Area.Rectangular(new Coordinate(1620, 3996, 0), new Coordinate(1622, 3996, 0));
    final Area brazierArea = new Area.Rectangular(new Coordinate(1620, 3997, 0), new Coordinate(1622, 3999, 0));
}
