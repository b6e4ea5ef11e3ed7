package xtra;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.RuneScape;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.AccountInfo;
import com.runemate.game.api.hybrid.local.WorldOverview;
import com.runemate.game.api.hybrid.local.Worlds;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.local.hud.interfaces.WorldHop;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.queries.results.WorldQueryResults;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.GroundItems;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import special.Assist;
import special.SpecialActions;

public class Dough extends LoopingBot implements EngineListener, EmbeddableUI {

    boolean normalAccount = AccountInfo.getType() == AccountInfo.AccountType.REGULAR;
    Timer startTimer = new Timer(999999999);
    Timer worldTimer = new Timer(2400360, 15122268);

    @Override
    public void onStart(final String... arguments) {
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.GENIE_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        getEventDispatcher().addListener(this);
        setEmbeddableUI(this);
        startTimer.start();
        worldTimer.start();
    }

    boolean takeMode = false;
    Timer delayTake = new Timer(120000);
    Player myPlayer;

    @Override
    public void onTickStart() {
        if (myAssist.behaviorNum == 0) {
            Execution.delay(111, 222);
        } else {
            Execution.delay(222, 333);
        }
        // use the equipped item's Take-from action while outside the bank
        if (!noBagArea.contains(myPlayer) && takeMode && myAssist.behaviorNum == 0 && !delayTake.isRunning()) {
            DirectInput.send(MenuAction.forSpriteItem(Equipment.newQuery().actions("Take-from").results().random(), "Take-from"));
        }
        if (myAssist.behaviorNum == 0) {
            Execution.delay(111, 222);
        } else {
            Execution.delay(222, 333);
        }
    }

    @Override
    public void onLoop() {
        try {
            mainGo();

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    Assist myAssist = new Assist();
    SpecialActions mySpecial = new SpecialActions();
    GameObject myBank;
    boolean mustOperate = false;
    boolean silentMode = false;

    void mainGo() {
        if (extraActions()) {
            return;
        }
        if (mainBankArea.contains(myPlayer)) {
            if (groupBankIsOpen()) {
                if (Inventory.isFull()) {
                    directDepositAll();
                    closeBank();
                }
            } else if (Bank.isOpen()) {
                if (Inventory.isFull()) {
                    if (normalAccount) {
                        directDepositAll();
                    } else {
                        openBank();
                    }
                } else {
                    if (Bank.close()) {
                        Execution.delayUntil(() -> !Bank.isOpen(), 444, 777);
                    }
                }
            } else {
                if (Inventory.isFull()) {
                    openBooth();
                } else {
                    pickWheat();
                }
            }
        } else {
            if (Inventory.contains("Coins")) {
                takeMode = true;
            }
            if (playerInWheat()) {
                pickWheat();
            } else if (playerInFloor01()) {
                if (Inventory.contains("Grain")) {
                    GameObject stair01 = GameObjects.newQuery().within(cookFloor01).actions("Climb-up").results().random();
                    if (stair01 != null) {
                        DirectInput.send(MenuAction.forGameObject(stair01, "Climb-up"));
                        Execution.delayUntil(() -> cookFloor02.contains(myPlayer), 5555, 8888);
                        Execution.delay(333, 555);
                    }
                } else if (validDoughInventory()) {
                    if (myAssist.behaviorNum == 1 && Random.nextInt(0, 75) > 27 && Inventory.contains("Jug")) {
                        if (!ControlPanelTab.INVENTORY.isOpen()) {
                            if (ControlPanelTab.INVENTORY.getComponent().click()) {
                                Execution.delay(333, 555);
                            }
                        }
                        SpriteItem item01 = Inventory.getItems("Jug").random();
                        GameObject sink = GameObjects.newQuery().within(cookFloor01).names("Sink").results().random();
                        DirectInput.sendItemUseOn(item01, sink);
                        Execution.delayUntil(() -> Inventory.contains("Jug of water"), 2222, 4444);
                        Execution.delay(333, 555);
                    }
                    Area doorArea = new Area.Rectangular(new Coordinate(3143, 3443, 0), new Coordinate(3143, 3444, 0));
                    GameObject cookDoor = GameObjects.newQuery().within(doorArea).actions("Open").results().random();
                    if (cookDoor != null) {
                        DirectInput.send(MenuAction.forGameObject(cookDoor, "Open"));
                        Execution.delayUntil(() -> (GameObjects.newQuery().within(doorArea).actions("Open").results().random() == null) || (!playerInFloor01()), 15555, 23333);
                        Execution.delay(444, 777);
                    }
                } else {
                    if (!ControlPanelTab.INVENTORY.isOpen()) {
                        if (ControlPanelTab.INVENTORY.getComponent().click()) {
                            Execution.delay(333, 555);
                        }
                    }
                    GameObject bin = GameObjects.newQuery().within(cookFloor01).actions("Empty").results().random();
                    GameObject sink = GameObjects.newQuery().within(cookFloor01).names("Sink").results().random();
                    Area workArea = new Area.Rectangular(new Coordinate(3139, 3449, 0), new Coordinate(3139, 3450, 0));
                    if (bin != null) {
                        if (!workArea.contains(myPlayer)) {
                            DirectInput.sendMovement(workArea.getRandomCoordinate());
                            Execution.delayUntil(() -> workArea.contains(myPlayer), 7777, 9999);
                        } else {
                            if (Inventory.contains("Pastry dough") && Inventory.contains("Pie dish")) { //shells
                                SpriteItem myJug = Inventory.getItems("Jug", "Jug of water").random();
                                if (myJug != null) {
                                    myJug.hover();
                                }
                                takeMode = false;
                                Execution.delay(333, 666);
                                SpriteItem item01 = Inventory.getItems("Pastry dough").random();
                                SpriteItem item02 = Inventory.getItems("Pie dish").random();
                                if (item01 != null && item02 != null) {
                                    DirectInput.sendItemUseOn(item01, item02);
                                    Execution.delayUntil(() -> Inventory.contains("Pie shell"), 2222, 3333);
                                }
                            } else if (Inventory.contains("Jug of water") && Inventory.contains("Pot of flour") && !Inventory.isFull()) { //dough
                                takeMode = false;
                                SpriteItem item01 = Inventory.getItems("Jug of water").random();
                                SpriteItem item02 = Inventory.getItems("Pot of flour").random();
                                if (item01 != null && item02 != null) {
                                    DirectInput.sendItemUseOn(item01, item02);
                                    Execution.delayUntil(() -> Inventory.contains("Pastry dough"), 1222, 1555);
                                }
                            } else if (Inventory.contains("Pot")) {
                                DirectInput.send(MenuAction.forGameObject(bin, "Empty"));
                                Execution.delayUntil(() -> Inventory.contains("Pot of flour"), 2222, 4444);
                                Execution.delay(222, 333);
                            } else if (Inventory.contains("Jug")) {
                                SpriteItem item01 = Inventory.getItems("Jug").random();
                                DirectInput.sendItemUseOn(item01, sink);
                                Execution.delayUntil(() -> Inventory.contains("Jug of water"), 2222, 4444);
                            }
                        }
                    } else if (!Inventory.isFull()) {
                        mySpecial.setChatSize();
                        GroundItem groundChoco = GroundItems.newQuery().within(cookFloor01).names("Chocolate bar").results().random();
                        if (groundChoco != null) {
                            DirectInput.send(MenuAction.forGroundItem(groundChoco, "Take"));
                            Execution.delayUntil(() -> Inventory.contains("Chocolate bar"), 3333, 5555);
                            if (mySpecial.checkChat("take")) {
                                mustHop = true;
                            }
                        } else {
                            mustHop = true;
                        }
                    } else {
                        if (!ControlPanelTab.INVENTORY.isOpen()) {
                            if (ControlPanelTab.INVENTORY.getComponent().click()) {
                                Execution.delay(333, 555);
                            }
                        }
                        if (Inventory.contains("Jug") || Inventory.contains("Jug of water")) {
                            SpriteItem randomJug = Inventory.getItems("Jug", "Jug of water").random();
                            if (randomJug != null) {
                                DirectInput.send(MenuAction.forSpriteItem(randomJug, "Drop"));
                                Execution.delayUntil(() -> !Inventory.isFull(), 555, 888);
                            }
                        }
                    }
                }
            } else if (cookFloor02.contains(myPlayer)) {
                if (Inventory.isFull()) {
                    if (Inventory.contains("Pie dish")) {
                        GameObject stair02 = GameObjects.newQuery().within(cookFloor02).actions("Climb-up").results().random();
                        if (stair02 != null) {
                            DirectInput.send(MenuAction.forGameObject(stair02, "Climb-up"));
                            Execution.delayUntil(() -> cookFloor03.contains(myPlayer), 5555, 8888);
                            Execution.delay(333, 555);
                        }
                    } else {
                        if (!ControlPanelTab.INVENTORY.isOpen()) {
                            if (ControlPanelTab.INVENTORY.getComponent().click()) {
                                Execution.delay(333, 555);
                            }
                        }
                        SpriteItem randomWheat = Inventory.getItems("Grain").random();
                        if (randomWheat != null) {
                            DirectInput.send(MenuAction.forSpriteItem(randomWheat, "Drop"));
                            Execution.delayUntil(() -> !Inventory.isFull(), 2000, 2888);
                        }
                    }
                } else if (Inventory.contains("Grain")) {
                    if (!Inventory.contains("Pie dish")) {
                        mySpecial.setChatSize();
                        GroundItem pieDish = GroundItems.newQuery().within(cookFloor02).names("Pie dish").results().random();
                        if (pieDish != null) {
                            DirectInput.send(MenuAction.forGroundItem(pieDish, "Take"));
                            Execution.delayUntil(() -> Inventory.contains("Pie dish"), 2222, 4444);
                            Execution.delay(333, 555);
                            if (mySpecial.checkChat("take")) {
                                mustHop = true;
                            }
                        } else {
                            Execution.delay(2000);
                            if (GroundItems.newQuery().within(cookFloor02).names("Pie dish").results().random() == null) {
                                mustHop = true;
                            }
                        }
                    } else {
                        mySpecial.setChatSize();
                        GroundItem cookingApple = GroundItems.newQuery().within(cookFloor02).names("Cooking apple").results().random();
                        if (cookingApple != null) {
                            DirectInput.send(MenuAction.forGroundItem(cookingApple, "Take"));
                            Execution.delayUntil(() -> Inventory.contains("Cooking apple"), 2222, 4444);
                            Execution.delay(1333, 1555);
                            if (mySpecial.checkChat("take")) {
                                mustHop = true;
                            }
                        } else {
                            Execution.delay(2000);
                            if (GroundItems.newQuery().within(cookFloor02).names("Cooking apple").results().random() == null) {
                                mustHop = true;
                            }
                        }
                    }
                } else {
                    GameObject stair02 = GameObjects.newQuery().within(cookFloor02).actions("Climb-down").results().random();
                    if (stair02 != null) {
                        DirectInput.send(MenuAction.forGameObject(stair02, "Climb-down"));
                        Execution.delayUntil(this::playerInFloor01, 5555, 8888);
                        Execution.delay(333, 555);
                    }
                }
            } else if (cookFloor03.contains(myPlayer)) {
                if (!mustOperate && (!Inventory.contains("Grain"))) {
                    if (Inventory.contains("Pot") && Inventory.contains("Jug")) {
                        GameObject stair03 = GameObjects.newQuery().within(cookFloor03).actions("Climb-down").results().random();
                        if (stair03 != null) {
                            DirectInput.send(MenuAction.forGameObject(stair03, "Climb-down"));
                            Execution.delayUntil(() -> cookFloor02.contains(myPlayer), 5555, 8888);
                            Execution.delay(333, 555);
                        }
                    } else {
                        mySpecial.setChatSize();
                        Area potArea = new Area.Rectangular(new Coordinate(3143, 3449, 2), new Coordinate(3143, 3449, 2));
                        String item01;
                        String item02;
                        if (myAssist.behaviorNum == 0) {
                            item01 = "Jug";
                            item02 = "Pot";
                        } else {
                            item01 = "Pot";
                            item02 = "Jug";
                        }
                        if (!Inventory.contains(item01)) {
                            if (item01.equals("Pot")) {
                                if (!potArea.contains(myPlayer)) {
                                    DirectInput.sendMovement(potArea.getRandomCoordinate());
                                    Execution.delay(777, 1111);
                                }
                            }
                            GroundItem ground01 = GroundItems.newQuery().within(cookFloor03).names(item01).results().random();
                            if (ground01 != null) {
                                DirectInput.send(MenuAction.forGroundItem(ground01, "Take"));
                                Execution.delayUntil(() -> mySpecial.checkChat("take") || Inventory.contains(item01), 3333, 5555);
                                Execution.delay(555, 777);
                                if (mySpecial.checkChat("take")) {
                                    mustHop = true;
                                }
                            }
                        } else if (!Inventory.contains(item02)) {
                            if (item02.equals("Pot")) {
                                if (!potArea.contains(myPlayer)) {
                                    DirectInput.sendMovement(potArea.getRandomCoordinate());
                                    Execution.delay(777, 1111);
                                }
                            }
                            GroundItem ground02 = GroundItems.newQuery().within(cookFloor03).names(item02).results().random();
                            if (ground02 != null) {
                                DirectInput.send(MenuAction.forGroundItem(ground02, "Take"));
                                Execution.delayUntil(() -> mySpecial.checkChat("take") || Inventory.contains(item02), 3333, 5555);
                                Execution.delay(555, 777);
                                if (mySpecial.checkChat("take")) {
                                    mustHop = true;
                                }
                                if (item01.equals("Jug")) {
                                    if (!potArea.contains(myPlayer)) {
                                        DirectInput.sendMovement(potArea.getRandomCoordinate());
                                        Execution.delay(777, 1111);
                                    }
                                }
                            }
                        }
                    }
                } else if (mustOperate) {
                    GameObject controls = GameObjects.newQuery().within(cookFloor03).actions("Operate").results().random();
                    if (controls != null) {
                        DirectInput.send(MenuAction.forGameObject(controls, "Operate"));
                        Execution.delayUntil(() -> myPlayer.getAnimationId() != -1, 2222, 3333);
                        Execution.delayUntil(() -> myPlayer.getAnimationId() == -1, 2222, 3333);
                        mustOperate = false;
                    }
                } else if (Inventory.contains("Grain")) {
                    GameObject hopper = GameObjects.newQuery().within(cookFloor03).actions("Fill").results().random();
                    if (hopper != null) {
                        DirectInput.send(MenuAction.forGameObject(hopper, "Fill"));
                        Execution.delayUntil(() -> myPlayer.getAnimationId() != -1, 3333, 5555);
                        Execution.delayUntil(() -> myPlayer.getAnimationId() == -1, 2222, 3333);
                        mustOperate = true;
                    }
                }
            } else if (westVarrockArea.contains(myPlayer)) {
                if (Inventory.contains("Grain")) {
                    Area doorArea = new Area.Rectangular(new Coordinate(3143, 3443, 0), new Coordinate(3143, 3444, 0));
                    GameObject cookDoor = GameObjects.newQuery().within(doorArea).actions("Open").results().random();
                    if (cookDoor != null) {
                        DirectInput.send(MenuAction.forGameObject(cookDoor, "Open"));
                        Execution.delayUntil(() -> (GameObjects.newQuery().within(doorArea).actions("Open").results().random() == null) || playerInFloor01(), 15555, 23333);
                        Execution.delay(444, 777);
                    }
                } else if (!Inventory.contains("Pastry dough") && !Inventory.contains("Pot of flour")) {
                    if (!Inventory.isFull()) {
                        pickWheat();
                    }
                } else {
                    openBooth();
                }
            }
        }
    }

    void pickWheat() {
        takeMode = true;
        boolean traversalAttempt = false;
        GameObject wheatGateClosed = GameObjects.newQuery().within(wheatGateArea).actions("Open").results().random();
        GameObject wheatGate = GameObjects.newQuery().within(wheatGateArea).names("Gate").results().random();
        Area frontArea = new Area.Rectangular(new Coordinate(3139, 3454, 0), new Coordinate(3152, 3457, 0));
        GameObject myWheat = GameObjects.newQuery().within(wheatAreas).actions("Pick").results().nearestTo(myPlayer);
        if (myAssist.behaviorNum == 1 && Random.nextInt(0, 75) > 72) {
            myWheat = GameObjects.newQuery().within(wheatAreas).actions("Pick").results().random();
        }
        if (playerInWheat()) {
            if (validWheatInventory()) {
                if (wheatGateClosed != null) {
                    DirectInput.send(MenuAction.forGameObject(wheatGateClosed, "Open"));
                    if (frontArea.contains(myPlayer)) {
                        Execution.delayUntil(() -> GameObjects.newQuery().within(wheatGateArea).actions("Close").results().random() != null, 15555, 23333);
                    } else {
                        Execution.delayUntil(() -> GameObjects.newQuery().within(wheatGateArea).actions("Close").results().random() != null, 45555, 63333);
                    }
                    Execution.delay(333, 555);
                } else {
                    Area doorArea = new Area.Rectangular(new Coordinate(3143, 3443, 0), new Coordinate(3143, 3444, 0));
                    GameObject cookDoor = GameObjects.newQuery().within(doorArea).actions("Open").results().random();
                    if (cookDoor != null) {
                        DirectInput.send(MenuAction.forGameObject(cookDoor, "Open"));
                        Execution.delayUntil(() -> (GameObjects.newQuery().within(doorArea).actions("Open").results().random() == null) || playerInFloor01(), 35555, 43333);
                        Execution.delayUntil(this::playerInFloor01, 777, 1111);
                        Execution.delay(555, 777);
                    }
                }
            } else if (myWheat != null) {
                Area tempArea = myWheat.getArea();
                DirectInput.send(MenuAction.forGameObject(myWheat, "Pick"));
                Execution.delayUntil(() -> GameObjects.newQuery().within(tempArea).actions("Pick").results().random() == null, 3555, 6555);
                Execution.delay(222, 333);
            }
        } else {
            if (validWheatInventory()) {
                return;
            }
            if (wheatGate != null) {
                traversalAttempt = true;
                if (wheatGateClosed != null) {
                    DirectInput.send(MenuAction.forGameObject(wheatGateClosed, "Open"));
                    if (frontArea.contains(myPlayer)) {
                        Execution.delayUntil(() -> GameObjects.newQuery().within(wheatGateArea).actions("Close").results().random() != null, 15555, 23333);
                    } else {
                        Execution.delayUntil(() -> GameObjects.newQuery().within(wheatGateArea).actions("Close").results().random() != null, 45555, 63333);
                    }
                    Execution.delay(333, 555);
                } else if (myWheat != null) {
                    Area tempArea = myWheat.getArea();
                    DirectInput.send(MenuAction.forGameObject(myWheat, "Pick"));
                    Execution.delayUntil(() -> GameObjects.newQuery().within(tempArea).actions("Pick").results().random() == null, 3555, 6555);
                    Execution.delay(222, 333);
                } else if (!frontArea.contains(myPlayer)) {
                    Coordinate runTile = frontArea.getRandomCoordinate();
                    System.out.println("Running to wheat");
                    DirectInput.sendMovement(runTile);
                    Execution.delayUntil(() -> (frontArea.contains(myPlayer)) || (GameObjects.newQuery().within(wheatGateArea).names("Gate").results().random() != null), 45555, 63333);
                    Execution.delay(111, 333);
                    if (myAssist.behaviorNum == 1) {
                        smallDelay();
                    }
                }
            } else {
                if (!frontArea.contains(myPlayer)) {
                    Coordinate runTile = frontArea.getRandomCoordinate();
                    System.out.println("Running to wheat");
                    DirectInput.sendMovement(runTile);
                    Execution.delayUntil(() -> (frontArea.contains(myPlayer)) || (GameObjects.newQuery().within(wheatGateArea).names("Gate").results().random() != null), 45555, 63333);
                    Execution.delay(111, 333);
                    if (myAssist.behaviorNum == 1) {
                        smallDelay();
                    }
                }
            }
            if (traversalAttempt) {
                if (mainBankArea.contains(myPlayer) || roadArea.contains(myPlayer)) {
                    if (!frontArea.contains(myPlayer)) {
                        Coordinate runTile = frontArea.getRandomCoordinate();
                        System.out.println("Running to wheat");
                        DirectInput.sendMovement(runTile);
                        Execution.delayUntil(() -> (frontArea.contains(myPlayer)) || (GameObjects.newQuery().within(wheatGateArea).names("Gate").results().random() != null), 45555, 63333);
                        Execution.delay(111, 333);
                        if (myAssist.behaviorNum == 1) {
                            smallDelay();
                        }
                    }
                }
            }
        }
    }

    boolean validWheatInventory() {
        if (myAssist.behaviorNum == 0) {
            return Inventory.getEmptySlots() <= 1;
        } else {
            if ((Random.nextInt(0, 75) > 72) && Inventory.getEmptySlots() <= 1) {
                return false;
            } else {
                return Inventory.getEmptySlots() <= 1;
            }
        }
    }

    boolean validDoughInventory() {
        if (myAssist.behaviorNum == 0) {
            return (Inventory.isFull()) && (Inventory.contains("Chocolate bar"));
        } else {
            return (Inventory.isFull()) && (Inventory.contains("Pot of flour"));
        }
    }

    boolean playerInWheat() {
        for (Area tempArea : wheatAreas) {
            if (tempArea.contains(myPlayer)) {
                return true;
            }
        }
        return false;
    }

    boolean strangerInWheat() {
        if (playerInWheat()) {
            if (Players.newQuery().within(wheatAreas).results().size() > 1) {
                return true;
            }
        }
        if (Players.newQuery().within(wheatAreas).results().isEmpty()) {
            return false;
        } else return !playerInWheat() && !playerInFloor01();
    }

    boolean playerInFloor01() {
        for (Area tempArea : cookFloor01) {
            if (tempArea.contains(myPlayer)) {
                return true;
            }
        }
        return false;
    }


    InterfaceComponent bankIC = null;

    public boolean groupBankIsOpen() {
        bankIC = Interfaces.getAt(724, 34);
        if (bankIC == null) {
            return false;
        } else {
            return bankIC.isVisible();
        }
    }

    public void openBank() {
        bankIC = Interfaces.getAt(12, 8);
        if (bankIC != null) {
            DirectInput.send(MenuAction.forInterfaceComponent(bankIC, "Group Storage"));
            Execution.delayUntil(this::groupBankIsOpen, 4444, 6666);
            Execution.delay(222, 555);
            if (Bank.isOpen()) {
                errorCount++;
                Execution.delay(5555, 8888);
            }
        }
    }

    public void closeBank() {
        bankIC = Interfaces.getAt(724, 34);
        if (bankIC != null) {
            DirectInput.send(MenuAction.forInterfaceComponent(bankIC, "Save"));
            Execution.delay(1555, 2222);
        }
    }

    public void directDepositAll() {
        InterfaceComponent ifc = Interfaces.getAt(12, 42);
        if (ifc == null) {
            ifc = Interfaces.getAt(724, 18);
        }
        assert ifc != null;
        DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Deposit inventory"));
        Execution.delayUntil(Inventory::isEmpty, 333, 555);
        if (!normalAccount) {
            if (groupBankIsOpen()) {
                Execution.delay(555, 777);
            }
        }
    }

    public void openBooth() {
        infoDisplay();
        if (myAssist.behaviorNum == 0) {
            myBank = GameObjects.newQuery().within(bankStandArea).names("Bank booth").results().nearestTo(myPlayer);
        } else {
            myBank = GameObjects.newQuery().within(bankStandArea).names("Bank booth").results().random();
        }
        if (myBank != null) {
            DirectInput.send(MenuAction.forGameObject(myBank, "Bank"));
            Execution.delayUntil(Bank::isOpen, 28444, 36444);
            Execution.delay(111, 333);
        } else {
            if (!backBankArea.contains(myPlayer)) {
                Coordinate runTile = backBankArea.getRandomCoordinate();
                System.out.println("Running to bank");
                DirectInput.sendMovement(runTile);
                Execution.delayUntil(() -> (backBankArea.contains(myPlayer)) || (GameObjects.newQuery().within(bankStandArea).names("Bank booth").results().random() != null), 45777, 63333);
                Execution.delay(111, 333);
                if (myAssist.behaviorNum == 1) {
                    smallDelay();
                }
            }
        }
    }

    int firstDelay = Random.nextInt(1111, 4444);
    int secondDelay = Random.nextInt(5555, 9999);

    void smallDelay() {
        Execution.delay(firstDelay, secondDelay);
    }

    void changeDelay() {
        firstDelay = Random.nextInt(1111, 4444);
        secondDelay = Random.nextInt(5555, 9999);
    }

    ArrayList<Integer> myWorlds = null;
    ArrayList<Integer> selectedWorlds = null;
    ArrayList<Integer> memberWorlds = new ArrayList<>();
    int errorCount = 0;
    int worldCounter = 0;
    int hopCounter = 0;
    int jumpLimit = Random.nextInt(5, 9);
    int lastLimit = Random.nextInt(9, 12);
    ArrayList<Integer> lastWorlds = new ArrayList<>();
    ArrayList<Integer> firstWorlds = new ArrayList<>();
    boolean increaseLimit = false;
    boolean mustHop = false;

    public boolean worldSelector() {
        if (!Worlds.getCurrentOverview().isMembersOnly()) {
            if (selectedWorlds == null) {
                if (increaseLimit) {
                    selectedWorlds = new ArrayList<>(Arrays.asList(freeWorlds));
                } else {
                    // equipment slot 10 holds boots
                    if (Equipment.getItemIn(10) == null) {
                        selectedWorlds = new ArrayList<>(Arrays.asList(lowFreeWorlds));
                    } else {
                        System.out.println("Has boots");
                        selectedWorlds = new ArrayList<>(Arrays.asList(highFreeWorlds));
                    }
                }
                System.out.println("My Worlds = " + selectedWorlds);
                System.out.println("Size = " + selectedWorlds.size());
                Collections.shuffle(selectedWorlds);
            }
            if (myWorlds == null) {
                myWorlds = new ArrayList<>();
                myWorlds.addAll(selectedWorlds);
            } else {
                if (worldCounter >= myWorlds.size()) {
                    worldCounter = 0;
                    firstWorlds.clear();
                    lastWorlds.clear();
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
                    if (Random.nextInt(0, 21) < 1) {
                        System.out.println("World shuffle");
                        Collections.shuffle(myWorlds);
                    }
                }
            }
            return WorldHop.hopTo(myWorlds.get(++worldCounter - 1));
        } else {
            //members
            if ((worldCounter) > (memberWorlds.size() - 1)) {
                memberWorlds.clear();
                worldCounter = 0;
            }
            if (memberWorlds.isEmpty()) {
                WorldQueryResults worlds = Worlds.newQuery().member().results();
                for (WorldOverview world : worlds) {
                    memberWorlds.add(world.getId());
                }
                if (Random.nextInt(0, 12) > 5) {
                    Collections.shuffle(memberWorlds);
                }
                if (increaseLimit) {
                    jumpLimit = memberWorlds.size() - 1;
                }
            }

            return WorldHop.hopTo(memberWorlds.get(++worldCounter - 1));
        }
    }

    Timer displayTimer = new Timer(60000);
    int totalGP = 0;
    int rawGP = 0;
    int pastryCount = 0;
    int flourCount = 0;
    int shellCount = 0;
    int chocoCount = 0;

    void infoDisplay() {
        float time;
        long hopDisplay;
        long rawDisplay;
        long pastryDisplay;
        long flourDisplay;
        long shellDisplay;
        long chocoDisplay;
        long totalDisplay;
        if (!displayTimer.isRunning()) {
            rawGP += Inventory.getQuantity("Coins");
            pastryCount += Inventory.getQuantity("Pastry dough");
            flourCount += Inventory.getQuantity("Pot of flour");
            shellCount += Inventory.getQuantity("Pie shell");
            chocoCount += Inventory.getQuantity("Chocolate bar");
            totalGP = rawGP + (pastryCount * 250) + (flourCount * 150) + (shellCount * 350) + (chocoCount * 100);
            if (!silentMode) {
                System.out.println("****Status****->" + myPlayer.getName());
                time = (float) startTimer.getElapsedTime() / 1000 / 60 / 60;
                hopDisplay = (long) (hopCounter / time);
                rawDisplay = (long) (rawGP / time);
                pastryDisplay = (long) (pastryCount / time);
                flourDisplay = (long) (flourCount / time);
                shellDisplay = (long) (shellCount / time);
                chocoDisplay = (long) (chocoCount / time);
                totalDisplay = (long) (totalGP / time);
                System.out.println("---" + hopDisplay + " hops an hour");
                System.out.println("---" + rawDisplay + " raw GP an hour");
                System.out.println("---" + pastryDisplay + " pastries an hour");
                System.out.println("---" + flourDisplay + " flour an hour");
                System.out.println("---" + shellDisplay + " shells an hour");
                System.out.println("---" + chocoDisplay + " bars an hour");
                System.out.println("---" + totalDisplay + " total GP an hour");
            }
            displayTimer.reset();
            displayTimer.start();
        }
    }

    boolean extraActions() {
        myPlayer = Players.getLocal();
        if (mainBankArea.contains(myPlayer)) {
            myAssist.behaviorChange(false);
        }
        if (Inventory.contains("Bread dough")) {
            System.out.println("Wrong dough!");
            Environment.getBot().pause();
            Execution.delay(2222);
            Environment.getBot().stop();
        }
        if (!silentMode) {
            runThread();
        }
        if (myAssist.behaviorNum == 1 && !Bank.isOpen() && !groupBankIsOpen()) {
            myAssist.breakHandler();
        }
        if (myAssist.behaviorNum == 0 && !Bank.isOpen() && !groupBankIsOpen()) {
            myAssist.toggleRun();
        } else if (!Bank.isOpen() && !groupBankIsOpen() && Random.nextInt(0, 75) > 70) {
            if (Traversal.getRunEnergy() >= 100) {
                myAssist.toggleRun();
            }
        }
        if (errorCount >= 7) {
            Environment.getBot().pause();
            Execution.delay(2000);
            Environment.getBot().stop("Teleport/Banking Error");
        }
        if (!groupBankIsOpen() && !Bank.isOpen()) {
            if ((!worldTimer.isRunning() && !silentMode) || strangerInWheat()) {
                mustHop = true;
            }
        }
        if (RuneScape.isLoggedIn() && !RuneScape.isDisconnected()) {
            if (mustHop) {
                takeMode = false;
                int currentWorld = Worlds.getCurrent();
                if (ChatDialog.isOpen()) {
                    InterfaceComponent ifc = Interfaces.newQuery().actions("Switch world").results().random();
                    if (ifc != null) {
                        Execution.delay(333, 777);
                        DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Switch world"));
                        Execution.delay(777, 1111);
                        Execution.delay(4444);
                        Execution.delayUntil(() -> (Worlds.getCurrent() != currentWorld) || ChatDialog.isOpen(), 14000, 17000);
                        if (Worlds.getCurrent() != currentWorld) {
                            Execution.delay(6666, 7777);
                            mustHop = false;
                            worldTimer = new Timer(2400360, 15122268);
                            worldTimer.start();
                            changeDelay();
                        }
                    }
                } else {
                    if (worldSelector()) {
                        Execution.delayUntil(() -> (Worlds.getCurrent() != currentWorld) || ChatDialog.isOpen(), 14000, 17000);
                        if (Worlds.getCurrent() != currentWorld) {
                            hopCounter++;
                            Execution.delayUntil(() -> !RuneScape.isLoggedIn(), 6666, 7777);
                            Execution.delayUntil(() -> RuneScape.isLoggedIn() && (Objects.requireNonNull(Players.getLocal()).isVisible()), 6666, 7777);
                            mustHop = false;
                            worldTimer = new Timer(2400360, 15122268);
                            worldTimer.start();
                            changeDelay();
                        }
                    }
                }
                return true;
            }
        } else {
            GameEvents.Universal.LOGIN_HANDLER.disable();
            Execution.delay(55555, 95000);
            GameEvents.Universal.LOGIN_HANDLER.enable();
            Execution.delayUntil(RuneScape::isLoggedIn, 4444, 6666);
            hopCounter += 10;
            return true;
        }
        return false;
    }

    Area westVarrockArea = new Area.Rectangular(new Coordinate(3108, 3407, 0), new Coordinate(3195, 3469, 0));
    Area mainBankArea = new Area.Rectangular(new Coordinate(3180, 3433, 0), new Coordinate(3185, 3447, 0));
    Area backBankArea = new Area.Rectangular(new Coordinate(3173, 3447, 0), new Coordinate(3178, 3453, 0));
    Area bankStandArea = new Area.Rectangular(new Coordinate(3185, 3442, 0), new Coordinate(3186, 3444, 0));
    Area noBagArea = new Area.Rectangular(new Coordinate(3178, 3440, 0), new Coordinate(3185, 3454, 0));
    Area wheatGateArea = new Area.Rectangular(new Coordinate(3141, 3457, 0), new Coordinate(3142, 3459, 0));
    Area[] wheatAreas = {
            new Area.Rectangular(new Coordinate(3139, 3458, 0), new Coordinate(3143, 3460, 0)),
            new Area.Rectangular(new Coordinate(3138, 3461, 0), new Coordinate(3144, 3463, 0)),
            new Area.Rectangular(new Coordinate(3141, 3464, 0), new Coordinate(3144, 3464, 0))
    };
    Area[] cookFloor01 = {
            new Area.Rectangular(new Coordinate(3141, 3444, 0), new Coordinate(3145, 3449, 0)),
            new Area.Rectangular(new Coordinate(3139, 3446, 0), new Coordinate(3146, 3453, 0)),
            new Area.Rectangular(new Coordinate(3138, 3448, 0), new Coordinate(3138, 3451, 0))
    };
    Area cookFloor02 = new Area.Rectangular(new Coordinate(3138, 3446, 1), new Coordinate(3148, 3453, 1));
    Area cookFloor03 = new Area.Rectangular(new Coordinate(3138, 3446, 2), new Coordinate(3148, 3453, 2));
    Area roadArea = new Area.Rectangular(new Coordinate(3108, 3407, 0), new Coordinate(3171, 3430, 0));

    Integer[] freeWorlds = {316, 326, 335, 371, 379, 380, 382, 383, 384, 394, 397, 398, 399, 417,
            418, 430, 431, 433, 435, 436, 437, 451, 452, 453, 454, 455, 456, 469, 475, 476, 483,
            497, 498, 499, 500, 501, 537, 544, 545, 546, 547, 552, 553, 554, 555, 571, 575};

    Integer[] lowFreeWorlds = {316, 326, 335, 371, 379, 380, 382, 383, 384, 394, 397, 398, 399, 417,
            418, 430, 431, 433, 435, 436, 437, 451, 452, 453, 454};

    Integer[] highFreeWorlds = {455, 456, 469, 475, 476, 483,
            497, 498, 499, 500, 501, 537, 544, 545, 546, 547, 552, 553, 554, 555, 571, 575};

    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    // background thread tapping the space key until the bot is paused
    private void runThread() {
        Runnable runnable = () -> {
            while (auxThread != null) {
                try {
                    if (!Environment.getBot().isPaused()) {
                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        Thread.sleep(50);
                        Keyboard.releaseKey(KeyEvent.VK_SPACE);
                    } else {
                        auxThread = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    public ObjectProperty<? extends Node> botInterfaceProperty() {
        return null;
    }
}
