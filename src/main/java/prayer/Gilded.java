/*
 * Automates a cycle between a worker area and a house. Noted items are used on the worker NPC to
 * unnote them until the inventory fills, and then the advertisement's Visit-Last action enters a
 * house. Unnoted items are offered on the altar there until none remain, after which the house
 * portal leads back. mainGo chooses a branch each pass from the player's position and inventory,
 * and it throttles clicks with clickDelay and runNumber. A helper thread keeps tapping whichever
 * key heldKey holds, and the branches switch that key per stage; the thread stops when auxThread
 * is cleared by onStop or by a pause.
 */
package prayer;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.Shop;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;

public class Gilded extends LoopingBot {

    public void onStart(final String... args) {
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
    }

    Player myPlayer = null;
    Npc worker = null;
    GameObject outPortal = null;
    GameObject inPortal = null;
    /**
     * Used as a stopwatch: a worker or portal click needs more than 600 + runNumber ms since the
     * last reset, e.g. 620 ms when runNumber is 20.
     */
    Timer clickDelay = new Timer(9999999);

    @Override
    public void onLoop() {
        try {
            // Any exception, such as from a portal or worker query finding nothing, ends the pass
            // quietly and the next loop retries.
            mainGo();
        } catch (final Exception ignored) {
        }
    }

    /**
     * Random offset between 15 and 35; it raises the run-energy threshold above 50 and lengthens
     * the click gap, and it is redrawn after each run toggle.
     */
    int runNumber = Random.nextInt(15,35);

    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    public void mainGo() {

        myPlayer = Players.getLocal();

        // Called every pass so that a helper thread ended by a pause is started again once the
        // loop runs.
        runThread();

        if (!clickDelay.isRunning()) {clickDelay.start();}

        // Run is switched on only at 50 + runNumber energy or more, e.g. 72 when runNumber is 22,
        // and never while a bank or shop is open.
        if(Traversal.getRunEnergy()>=50+runNumber && !Traversal.isRunEnabled() && !Bank.isOpen() && !Shop.isOpen()) {
            Traversal.toggleRun();
            runNumber = Random.nextInt(15,35);
            Execution.delay(707,909);
        }

        if(workerArea.contains(myPlayer)){

            heldKey = KeyEvent.VK_3;
            worker = Npcs.newQuery().within(workerArea).names("Phials").results().first();
            outPortal = GameObjects.newQuery().within(workerArea).names("House Advertisement").results().first();

            if(!Inventory.isFull() && hasNoted()){
                //hover it, then use noted bones on the worker to unnote them

                    if(worker.hover() && (clickDelay.getElapsedTime() > 600+runNumber)) {
                        DirectInput.sendItemUseOn(getNoted(), worker);
                        clickDelay.reset();
                        // Waiting for a full inventory keeps later passes from sending another use
                        // action before the unnoting finishes.
                        Execution.delayUntil(Inventory::isFull,7777, 9999);
                    }
            }

            else {

                if (outPortal.hover() && (clickDelay.getElapsedTime() > 600+runNumber)){

                    DirectInput.send(MenuAction.forGameObject(outPortal, "Visit-Last"));
                    clickDelay.reset();

                    // Arrival counts once the player has left the worker area and a lockable
                    // Portal is found with the camera at rest; the house branch needs that portal
                    // to build houseArea.
                    Execution.delayUntil(() -> !workerArea.contains(myPlayer),7777,9999);
                    Execution.delayUntil(()-> GameObjects.newQuery().names("Portal").actions("Lock").results().first() != null && !Camera.isTurning(),3333,4444);
                    Execution.delay(555,888);
                }
            }
        }

        else {
            //we should be at house

            inPortal = GameObjects.newQuery().names("Portal").actions("Lock").results().first();

            // Rebuilt each pass as a square reaching 25 tiles each way from the portal, e.g. a
            // portal at (100, 200) gives corners (75, 175) and (125, 225) on its plane.
            houseArea = new Area.Rectangular(
                    new Coordinate(
                                    inPortal.getPosition().getX()-25,
                                    inPortal.getPosition().getY()-25,
                                    inPortal.getPosition().getPlane()),
                    new Coordinate(
                            inPortal.getPosition().getX()+25,
                            inPortal.getPosition().getY()+25,
                            inPortal.getPosition().getPlane())
            );

            // Stay at the altar while unnoted items remain or no noted stack is left; otherwise
            // return to the worker for more.
            if(!hasNoted() || hasBones()){
                //offer unnoted bones at the altar once at least two burners are lit

                if(GameObjects.newQuery().within(houseArea).actions("Re-light").results().size() >= 2) {

                    heldKey = KeyEvent.VK_SPACE;

                    if (houseArea.contains(myPlayer)) {
                        SpriteItem myBones = getUnNoted();
                        GameObject myAltar = GameObjects.newQuery().within(houseArea).names("Altar").results().random();
                        if (myBones != null && myAltar != null) {
                            // The highest-slot unnoted item is offered each pass without waiting.
                            DirectInput.sendItemUseOn(myBones, myAltar);
                        }
                    }
                }

            }

            else {
                if (inPortal.hover() && (clickDelay.getElapsedTime() > 600 + runNumber)) {
                    DirectInput.send(MenuAction.forGameObject(inPortal, "Enter"));
                    clickDelay.reset();
                    // Waiting until the player is back in the worker area keeps the next pass from
                    // re-entering the house branch.
                    Execution.delayUntil(() -> workerArea.contains(myPlayer),7777,9999);
                }
            }

        }

    }

    /**
     * Scans from the last slot down, skipping noted items and coins, and returns null if nothing
     * matches.
     */
    public SpriteItem getUnNoted(){
        for(int e=27; e >= 0; e--){
            SpriteItem temp = Inventory.getItemIn(e);
            if(temp != null && !temp.getDefinition().isNoted() && !temp.getDefinition().getName().equals("Coins")){
                return temp;
            }
        }

        return null;
    }

    /**
     * Returns the first noted item from slot 0 upward, or null.
     */
    public SpriteItem getNoted(){
        for(int e=0; e < 28; e++){
            SpriteItem temp = Inventory.getItemIn(e);
            if(temp != null && temp.getDefinition().isNoted()){
                return temp;
            }
        }
        return null;
    }

    /**
     * Besides reporting, this stops the bot with the message OUT once the first noted stack holds
     * 28 or fewer, yet still returns true for the current pass.
     */
    public boolean hasNoted(){
        for(int e=0; e < 28; e++){
            SpriteItem temp = Inventory.getItemIn(e);
            if(temp != null && temp.getDefinition().isNoted()){
                if(temp.getQuantity() <= 28){
                    Environment.getBot().stop("OUT");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True if any slot holds an unnoted item other than coins, the same test getUnNoted uses.
     */
    public boolean hasBones(){
        for(int e=0; e < 28; e++){
            SpriteItem temp = Inventory.getItemIn(e);
            if(temp != null && !temp.getDefinition().isNoted() && !temp.getDefinition().getName().equals("Coins")){
                return true;
            }
        }
        return false;
    }

    //AutoClick attributes
    private volatile int heldKey = KeyEvent.VK_1;

    private void runThread() {
        final Runnable runnable = () -> {
            while (auxThread != null) {
                try {
                    // Read once per cycle so that the press and the release use the same key even
                    // if mainGo changes heldKey in between.
                    final int tempKey = heldKey;

                    if (!Environment.getBot().isPaused()) {
                        Keyboard.pressKey(tempKey);
                        Thread.sleep(50L);
                        Keyboard.releaseKey(tempKey);
                    } else {
                        // Clearing auxThread while paused ends this loop; a later call to
                        // runThread starts a fresh thread.
                        auxThread = null;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A thread is created only when none is recorded and started only if it is not alive, so
        // the per-pass calls don't stack threads.
        if (auxThread == null) {

            auxThread = new Thread(runnable);
        }
        if (!auxThread.isAlive()) {

            auxThread.start();
        }
    }

    //area attributes

    Area houseArea = null;
    /**
     * Fixed rectangle with corners (2946, 3210) and (2958, 3227) on plane 0; being inside it
     * selects the worker branch and bounds the worker and advertisement searches.
     */
    final Area workerArea = (new Area.Rectangular(new Coordinate(2946, 3210, 0), new Coordinate(2958, 3227, 0)));

}
