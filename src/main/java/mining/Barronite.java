/*
 * Runs a looping mining bot. Each pass refreshes the local player, runs the helper's session,
 * behavior and break routines, then acts only inside ruinsArea. While the inventory has room it
 * mines a rock named mineName. Once the inventory is full it uses a "Smith" object in anvilArea
 * while deposits remain. getViableVein picks the rock in three steps: the player's own slot from
 * areaList, then scanner areas holding no players, then the nearest rock in miningArea with no
 * other player beside it. mySeed tilts the picks toward the nearest rock over a random one.
 */
package mining;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.queries.results.LocatableEntityQueryResults;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import special.Assist;
import special.SpecialActions;

public class Barronite extends LoopingBot implements EngineListener, EmbeddableUI {
    Player myPlayer;
    @Override
    public void onStart(String...args){
        // Sets the pause between onLoop calls to between 100 and 200 ms.
        setLoopDelay(100,200);
        // Turns off the client's automatic login, genie and NPC-dismiss handlers, so none of them
        // act between loops.
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.GENIE_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        // Registering this object as a listener is what lets the engine call onTickStart.
        getEventDispatcher().addListener(this);
        setEmbeddableUI(this);
        Execution.delay(333);
        // With the music tab open at start, enableBank is switched off; the short delays on both
        // sides give the interface time to settle before and after the check.
        if (ControlPanelTab.MUSIC_PLAYER.isOpen()) { enableBank = false; }
        Execution.delay(333);
    }
    @Override
    public void onTickStart(){
    }
    @Override
    public ObjectProperty<? extends Node> botInterfaceProperty() {
        // Returning null supplies no custom panel for the embedded UI.
        return null;
    }
    @Override
    public void onLoop(){
        // A null met anywhere in mainGo, such as getName on an empty query's random() result, ends
        // this pass quietly, and the next onLoop starts over from the top.
        try { mainGo(); } catch (NullPointerException ignored) { }
    }

    VeinScanner myScanner = new VeinScanner(); Assist myAssist = new Assist();
    SpecialActions special = new SpecialActions();
    /**
     * mySeed is drawn between 66 and 73 and later compared to random draws, so the nearest rock
     * wins most picks; with mySeed 70 against a draw from 0 to 75, about 70 of 75 draws choose
     * nearest.
     */
    int mySeed = Random.nextInt(66,73);  String mineralName = "Amethyst"; String mineName = "Barronite rocks";
    boolean enableBank = true;
    /**
     * Refreshing myPlayer each pass keeps getViableVein, getWorkArea and the area checks working
     * on the current local player.
     */
    void mainGo(){ myPlayer = Players.getLocal();
        myAssist.sessionTimer(-69); myAssist.behaviorChange(false); myAssist.breakHandler();

        if (ruinsArea.contains(myPlayer)) {
            // An open bank makes the whole pass do nothing.
            if (Bank.isOpen()) { return; }
            if (!Inventory.isFull()){

                GameObject myVein = getViableVein();
                if (myVein != null) {
                    // The vein's area is captured first so the wait can watch that exact spot for
                    // an object named "Rocks" even after the vein object changes.
                    Area tempArea = myVein.getArea();
                    myVein.hover(); DirectInput.send(MenuAction.forGameObject(myVein, "Mine"));
                    myAssist.resetIdleTimer(); Execution.delay(888,1333);
                    // Waits up to roughly 244 to 289 seconds, ending early when "Rocks" appears at
                    // the vein's spot or the helper reports the player idle.
                    Execution.delayUntil(() -> GameObjects.newQuery().within(tempArea).names("Rocks")
                            .results().first() != null || myAssist.playerIsIdle(),
                            244444,288888);
                    // behaviorNum 0 gives a short pause of about 0.8 to 3.3 seconds; any other
                    // value gives a long pause of about 7.8 to 11 seconds.
                    if (myAssist.behaviorNum == 0){ Execution.delay(777,3333); } else { Execution.delay(7777,11111); }
                } else {
                    // Reached only when no viable vein exists; the random rock is used only while
                    // the player stands outside miningArea.
                    myVein = GameObjects.newQuery().within(miningArea).names(mineName).results().random();
                    if (!miningArea.contains(myPlayer)) { myAssist.resetIdleTimer();
                        if (myVein != null) {
                            myVein.hover();
                            DirectInput.send(MenuAction.forGameObject(myVein, "Mine"));
                            Execution.delay(888,1333);
                            Execution.delayUntil(() -> myAssist.playerIsIdle(),244444,288888);
                        } else {
                        // With no rock in sight, the bot walks to a random tile of miningArea and
                        // waits until a rock named mineName shows up there.
                        Coordinate runTile = miningArea.getRandomCoordinate();
                            runTile.hover(); DirectInput.sendMovement(runTile);
                            Execution.delayUntil(() -> GameObjects.newQuery().within(miningArea).names(mineName)
                                            .results().random() != null,77777,99999);
                        }
                        if (myAssist.behaviorNum == 0){ Execution.delay(777,3333); } else { Execution.delay(7777,11111); }
                    }
                }
            } else {
                if (Inventory.contains("Barronite deposit")){
                    // Any object in anvilArea offering a "Smith" action is picked at random; if
                    // none is found, nothing happens this pass.
                    GameObject myCrusher = GameObjects.newQuery().within(anvilArea)
                            .actions("Smith")
                            .results().random();
                    if (myCrusher != null){
                        myCrusher.hover(); DirectInput.send(MenuAction.forGameObject(myCrusher, "Smith"));
                        myAssist.resetIdleTimer();
                        // The wait ends once no "Barronite deposit" remains, or when the player
                        // goes idle.
                        Execution.delayUntil(() -> !Inventory.contains("Barronite deposit") || myAssist.playerIsIdle(),
                                244444,288888);
                        if (myAssist.behaviorNum == 0){ Execution.delay(777,3333); } else { Execution.delay(7777,11111); }
                    }
                }
            }
        }
    }


    public GameObject getViableVein(){ Area myArea = getWorkArea(); GameObject returnVein; Area[] emptyAreas = getEmptyAreas();
        if (myArea != null) {
            int playerNum = Players.newQuery().within(myArea).results().size();
            // getWorkArea already requires the player inside with at most one player present, and
            // the name check confirms that this one player is the local player.
            if (playerNum == 1 && Players.newQuery().within(myArea).results().random().getName().equals(myPlayer.getName())){
                GameObject myVein;
                if (mySeed > Random.nextInt(0,75)) { myVein = GameObjects.newQuery().within(myArea).names(mineName).results().nearestTo(myPlayer); }
                else { myVein = GameObjects.newQuery().within(myArea).names(mineName).results().random(); }
                if (myVein != null) { return myVein; }
            }

        }
        if (emptyAreas != null) {
            GameObject myVein;
            // The threshold here is 67, so with mySeed of at least 66 the nearest rock is nearly
            // always chosen; a random pick also rerolls mySeed for later calls.
            if (mySeed > Random.nextInt(0,67)) { myVein = GameObjects.newQuery().within(emptyAreas).names(mineName).results().nearestTo(myPlayer); }
            else { myVein = GameObjects.newQuery().within(emptyAreas).names(mineName).results().random(); mySeed = Random.nextInt(66,73); }
            if (myVein != null) {
                return myVein;
            }
        }

        // Fall back to the nearest vein that no other player is standing next to
        LocatableEntityQueryResults<GameObject> oreQuery = GameObjects.newQuery().within(miningArea).names(mineName).results();
        // Starting at 13 means only veins closer than 13 can be returned; if none qualifies, the
        // result is null.
        double distance = 13; returnVein = null;
        for (GameObject vein : oreQuery) {
            // The cross is two three-tile strips on plane 0, one horizontal and one vertical,
            // centered on the vein's tile.
            Area[] cross = { new Area.Rectangular(new Coordinate(vein.getPosition().getX() - 1,vein.getPosition().getY(),0),
                    new Coordinate(vein.getPosition().getX() + 1, vein.getPosition().getY(),0)),

                    new Area.Rectangular(new Coordinate(vein.getPosition().getX(),vein.getPosition().getY() - 1,0),
                            new Coordinate(vein.getPosition().getX(), vein.getPosition().getY() + 1,0)) };

            int playerNum = Players.newQuery().within(cross).results().size();

            // A vein qualifies when nobody stands on its cross, or when the only player there is
            // the local player.
            if (playerNum == 0 || (playerNum == 1 && Players.newQuery().within(cross).results()
                    .random().getName().equals(myPlayer.getName()))) {
                if (Distance.between(myPlayer, vein) < distance) {
                    returnVein = vein;
                    distance = Distance.between(myPlayer, vein);
                }
            }
        }
        return returnVein;
    }

    /**
     * Returns the scanner's areas that currently hold no players, or null when every area is
     * occupied, so callers check for null rather than an empty array.
     */
    public Area[] getEmptyAreas(){
        ArrayList<Area> emptyList = new ArrayList<>();
        for (Area temp : myScanner.getCleanArea()){
            int playerNum = Players.newQuery().within(temp).results().size();
            if (playerNum == 0 ){
                emptyList.add(temp);
            }
        }
        if (emptyList.size() == 0) { return null; }
        return special.convertAreaArrayList(emptyList);
    }

    /**
     * Returns the first areaList entry that holds the local player alone; with two or more players
     * in it, the next entry is tried.
     */
    public Area getWorkArea(){
        for (Area temp : areaList){
            int playerNum = Players.newQuery().within(temp).results().size();
            if (temp.contains(myPlayer) && playerNum <= 1 ){
                return temp;
            }
        }
        return null;
    }
    public SpriteItem getInventoryOre(){
        // Scans all 28 inventory slots in order and returns the first item whose definition name
        // equals mineralName, or null.
        for (int i = 0; i < 28; i++){
            SpriteItem myItem = Inventory.getItemIn(i);
            if (myItem != null){
                if (myItem.getDefinition().getName().equals(mineralName)){
                    return myItem;
                }
            }
        }
        return null;
    }

    Area ruinsArea = new Area.Rectangular(new Coordinate(2927,5793,0), new Coordinate(3000,5825,0));
    Area anvilArea = new Area.Rectangular(new Coordinate(2956,5806,0), new Coordinate(2957,5808,0));
    Area miningArea = new Area.Rectangular(new Coordinate(2931,5805,0), new Coordinate(2945,5814,0));
    /**
     * Two fixed work slots on plane 0, tried in this order by getWorkArea.
     */
    Area[] areaList = {
            new Area.Rectangular(new Coordinate(3017,9702,0), new Coordinate(3020,9706,0)),
            new Area.Rectangular(new Coordinate(3017,9699,0), new Coordinate(3021,9701,0)) };
    /**
     * Being volatile lets a null written by onStop or by the helper itself be seen at once by the
     * helper's loop in its own thread.
     */
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    // Keeps tapping the space key until the bot gets paused
    private void runThread () { Runnable runnable = ()-> {

        // The loop exits after a pause is seen or the bot stops, the two places auxThread is
        // cleared.
        while (auxThread != null) {
            // Each pass holds space for 50 ms and then releases it; when the bot is paused,
            // clearing auxThread ends the loop.
            try { if (!Environment.getBot().isPaused()) { Keyboard.pressKey(KeyEvent.VK_SPACE);
                    Thread.sleep(50); Keyboard.releaseKey(KeyEvent.VK_SPACE);
                } else { auxThread = null; }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }; if (auxThread == null) { auxThread = new Thread(runnable); }
        // The thread is created only when none exists, and started only when it is not already
        // running.
        if (!auxThread.isAlive()) { auxThread.start(); }
    }
}
