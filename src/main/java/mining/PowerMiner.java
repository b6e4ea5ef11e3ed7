package mining;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.Worlds;
import com.runemate.game.api.hybrid.local.hud.InteractablePoint;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.DepositBox;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.WorldHop;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import special.Assist;

/**
 * Loop bot whose first pass records the start tile and the rock cross around it; later passes
 * mine, then bank or drop when the inventory is full.
 */
public class PowerMiner extends LoopingBot implements EmbeddableUI {

    Player myPlayer;
    Coordinate originCoord;
    GameObject ironRocks;
    GameObject bankChest;

    @Override
    public void onStart(String... strings) {
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        setEmbeddableUI(this);
    }

    @Override
    public ObjectProperty<? extends Node> botInterfaceProperty() {
        return null;
    }

    boolean bankMode = false;
    String rockName = "Iron rocks";
    int waitMultiplier = 1;

    public void onLoop() {
        myPlayer = Players.getLocal();

        // The first loop takes the standing tile as origin, e.g. (3020,9721) gives miningArea
        // (3019,9720)-(3021,9722), and the two cross areas together cover that tile plus its four
        // orthogonal neighbours.
        if(miningArea == null) {
            Execution.delay(1000);
            miningArea = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX() - 1, myPlayer.getPosition().getY() - 1, myPlayer.getPosition().getPlane()), new Coordinate(myPlayer.getPosition().getX() + 1, myPlayer.getPosition().getY() + 1, myPlayer.getPosition().getPlane()));
            crossArea01 = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX() - 1, myPlayer.getPosition().getY() , myPlayer.getPosition().getPlane()), new Coordinate(myPlayer.getPosition().getX() + 1, myPlayer.getPosition().getY(), myPlayer.getPosition().getPlane()));
            crossArea02 = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX(), myPlayer.getPosition().getY() - 1, myPlayer.getPosition().getPlane()), new Coordinate(myPlayer.getPosition().getX(), myPlayer.getPosition().getY() + 1, myPlayer.getPosition().getPlane()));
            originCoord = myPlayer.getPosition();

            bankChest = GameObjects.newQuery().names("Bank chest").results().first();
            // Banking is chosen once, only if a "Bank chest" is within 13 tiles at start;
            // otherwise full inventories are dropped.
            if(bankChest != null && Distance.between(bankChest, myPlayer) <= 13)
                bankMode = true;

            if(Skill.MINING.getBaseLevel() < 15)
                rockName = "Copper rocks";

            if(Equipment.contains("Bronze pickaxe") || Equipment.contains("Mithril pickaxe") || Inventory.contains("Bronze pickaxe") || Inventory.contains("Mithril pickaxe"))
                waitMultiplier = 6;
            // Checked last, so gloves override the pickaxe value: 2 instead of 6, giving mining
            // waits of 12000-24000 ms rather than 36000-72000 ms.
            if(Equipment.contains("Expert mining gloves"))
                waitMultiplier = 2;
        } else {
            // A rock is picked at random from the cross on every loop after the first.
            ironRocks = GameObjects.newQuery().within(crossArea01, crossArea02).names(rockName).results().random();
        }
        try {
            myAssist.sessionTimer();

            // While a hop is pending, nothing else runs this loop.
            if(bankMode && handleHop()) {
                return;
            }

            myAssist.breakHandler();
            myAssist.behaviorChange(false);

            if(!Inventory.isFull()) {

                // Distance below 1 means standing exactly on the origin tile.
                if(Distance.between(originCoord, myPlayer) < 1) {
                    if (cameraCheck()) {
                        setRockPoint();
                    }

                    // Captured before the click so the wait checks the same tiles even after the
                    // rock changes.
                    Area tempArea = ironRocks.getArea();

                    // Rocks with colour substitutions still contain ore
                    if (!ironRocks.getDefinition().getColorSubstitutions().isEmpty() && rockPoint.click()) {
                        // Stops when no rock with this name remains on those tiles, or the
                        // inventory fills.
                        Execution.delayUntil(() -> GameObjects.newQuery().within(tempArea).names(rockName).results().random() == null || Inventory.isFull(), 6000 * waitMultiplier, 12000 * waitMultiplier);
                    }
                } else if (originCoord != null) {
                    originCoord.hover();
                    Execution.delay(111, 222);
                    DirectInput.sendMovement(originCoord);
                    Execution.delayUntil(() -> originCoord.getArea().contains(myPlayer), 5000, 8000);
                    Execution.delay(222, 444);
                }

            } else if(bankMode){
                // From here on bankChest holds the deposit box.
                bankChest = GameObjects.newQuery().names("Bank Deposit Box").results().first();
                if(DepositBox.isOpen()){
                    // Deposit only while ore or gems remain; once they are gone, walk back to the
                    // origin.
                    if(Inventory.newQuery().names("Iron ore", "Uncut sapphire", "Uncut emerald", "Copper ore").results().first() != null) {
                        InterfaceComponent ifc = Interfaces.getAt(192,4);
                        // Sometimes the button is found by its action instead of the fixed
                        // interface address; both send the same action.
                        if(myAssist.behaviorNum == 1 && Random.nextInt(0,75) > 40){
                            ifc = Interfaces.newQuery().actions("Deposit inventory").results().first();
                        }
                        if (ifc != null) {
                            ifc.hover();
                            DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Deposit inventory"));
                            Execution.delayUntil(() -> !Inventory.contains("Iron ore"), 1555, 1777);
                            Execution.delay(111, 222);
                        }
                    } else if(originCoord != null) {
                        originCoord.hover();
                        Execution.delay(111, 222);
                        DirectInput.sendMovement(originCoord);
                        Execution.delayUntil(() -> originCoord.getArea().contains(myPlayer), 5000, 8000);
                        Execution.delay(151, 333);
                    }
                } else if(bankChest != null){
                    bankChest.hover();
                    Execution.delay(111, 222);
                    DirectInput.send(MenuAction.forGameObject(bankChest, "Deposit"));
                    Execution.delayUntil(DepositBox::isOpen, 8888, 12222);
                }
            } else {
                myAssist.itemDropper("Iron ore", "Uncut sapphire", "Uncut emerald", "Copper ore");
            }
        } catch(NullPointerException e){}
    }

    Timer guestTimer = new Timer(999999999);
    boolean mustHop = false;
    Area tripleIronArea = new Area.Rectangular(new Coordinate(3020, 9720, 0), new Coordinate(3021, 9722, 0));

    // Hops worlds once other players have shared the spot for too long
    boolean handleHop(){
        // More than one player means someone besides the local player is in either area.
        if(Players.newQuery().within(tripleIronArea, miningArea).results().size() > 1){
            if(!guestTimer.isRunning())
                guestTimer.start();
            else if(guestTimer.getElapsedTime() > 15555){
                System.out.println("Guest time exceeded");
                mustHop = true;
            }
        } else {
            if(guestTimer.isRunning()) {
                guestTimer.reset();
                guestTimer.stop();
            }
        }

        // Once set, mustHop stays set until a hop lands on a world where the areas hold at most
        // one player.
        if(mustHop && !Bank.isOpen()) {
            int currentWorld = Worlds.getCurrent();

            if(ChatDialog.isOpen()){
                // Answers the open dialog with key 2, then waits for the world to change.
                Keyboard.pressKey(KeyEvent.VK_2);
                Execution.delay(50);
                Keyboard.releaseKey(KeyEvent.VK_2);
                Execution.delay(4444);
                Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                if(Worlds.getCurrent() != currentWorld){
                    Execution.delay(5555, 7777);
                    if(Players.newQuery().within(tripleIronArea, miningArea).results().size() <= 1){
                        mustHop = false;
                    }
                }
            } else if(WorldHop.hopToRandom(Worlds.getCurrentOverview().isMembersOnly())){
                Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                if(Worlds.getCurrent() != currentWorld){
                    Execution.delay(5555, 7777);
                    if(Players.newQuery().within(tripleIronArea, miningArea).results().size() <= 1){
                        mustHop = false;
                    }
                }
            }

            // After a completed hop, switches the side panel back to the inventory.
            if(!mustHop && ControlPanelTab.WORLD_HOP.isOpen() && ControlPanelTab.INVENTORY.open()){
                Execution.delay(777, 1111);
            }
            return true;
        }

        return false;
    }

    // Averages the randomized interaction point over 100 samples
    int getIPX(GameObject tempObj){
        int average = 0;
        // Integer average of 100 reads; the division truncates.
        for(int i = 0; i < 100; i++){
            average += tempObj.getInteractionPoint().getX();
        }
        average /= 100;
        return average;
    }

    int getIPY(GameObject tempObj){
        int average = 0;
        for(int i = 0; i < 100; i++){
            average += tempObj.getInteractionPoint().getY();
        }
        average /= 100;
        return average;
    }

    // Recomputes cached rock screen points whenever the camera changes
    boolean cameraCheck(){
        // Pauses the bot when it is off the origin outside bank mode, since the cached points only
        // fit that spot.
        if(Distance.between(myPlayer, originCoord) > 1 && !bankMode){
            System.out.println("Out of mining area");
            Environment.getBot().pause();
        }

        // The cached screen points depend on yaw, zoom and pitch, so any change rebuilds them.
        if(!cameraFlag ||cameraYaw != Camera.getYaw() || cameraZoom != Camera.getZoom() || cameraPitch != Camera.getPitch()){
            cameraYaw = Camera.getYaw();
            cameraZoom = Camera.getZoom();
            cameraPitch = Camera.getPitch();
            int rockNumbers = GameObjects.newQuery().within(crossArea01, crossArea02).actions("Mine").results().size();


            rockLocations = new Coordinate[rockNumbers];
            xCoordAverages = new int[rockNumbers];
            yCoordAverages = new int[rockNumbers];
            // Entry i of all three arrays describes one rock, each read from a fresh query at
            // index i.
            for(int i = 0; i < rockNumbers; i++) {
                rockLocations[i] = GameObjects.newQuery().within(crossArea01, crossArea02).actions("Mine").results().get(i).getPosition();
                xCoordAverages[i] = getIPX(GameObjects.newQuery().within(crossArea01, crossArea02).actions("Mine").results().get(i));
                yCoordAverages[i] = getIPY(GameObjects.newQuery().within(crossArea01, crossArea02).actions("Mine").results().get(i));
            }
            // The cache counts as ready only with at least two rocks; otherwise it is rebuilt next
            // call.
            if(rockNumbers >= 2) {
                cameraFlag = true;
                System.out.println("Setting Coordinates");
            }

        }
        return cameraFlag;
    }

    void setRockPoint(){
        Coordinate tempCoord = ironRocks.getPosition();
        for(int i = 0; i < rockLocations.length; i++){
            if(tempCoord.equals(rockLocations[i])){
                // Adds a few pixels of random offset around the averaged point. With no matching
                // rock, the previous rockPoint stays.
                rockPoint = new InteractablePoint(xCoordAverages[i] + Random.nextInt(-3,4), yCoordAverages[i] + Random.nextInt(-3,4));
                break;
            }
        }
    }

    Assist myAssist = new Assist();
    Area miningArea = null;
    Area crossArea01 = null;
    Area crossArea02 = null;
    boolean cameraFlag = false;
    int cameraYaw = 0;
    double cameraZoom = 0;
    double cameraPitch = 0;
    Coordinate[] rockLocations;
    int[] xCoordAverages;
    int[] yCoordAverages;
    InteractablePoint rockPoint;
    final String[] gemStrings = { "Uncut sapphire" , "Uncut emerald" , "Uncut ruby" , "Uncut diamond" };
}
