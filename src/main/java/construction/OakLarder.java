package construction;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.House;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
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

public class OakLarder extends LoopingBot {

    @Override
    public void onStart(String... args) {
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
    }

    Player myPlayer = null;
    Npc worker = null;
    GameObject larder = null;
    GameObject space = null;
    GameObject outPortal = null;
    GameObject inPortal = null;
    Timer clickDelay = new Timer(9999999L);
    Timer servantDelay = new Timer(9999999L);
    boolean doorTime = false;

    Area personalArea = null;
    Area servantArea = null;
    Coordinate startCoord = null;

    @Override
    public void onLoop() {

        // Any exception, such as calling hover on a worker or portal query that came back null,
        // ends this pass without output and the next loop tick tries again.
        try {
            mainGo();
        } catch (Exception needMoreDots) {
        }

    }

    int runNumber = Random.nextInt(15, 35);
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    public void mainGo() {
        myPlayer = Players.getLocal();
        runThread();

        // The timer has not been started before the first pass, so this setup block runs on that
        // pass.
        if (!clickDelay.isRunning()) {
            clickDelay.start();
            servantDelay.start();
            // From level 74 the bot builds doors instead of larders. Both areas are taken from
            // where the player stands now, so it must be started on the building spot:
            // personalArea is that tile and the one east, servantArea that tile and the one south.
            if (Skill.CONSTRUCTION.getBaseLevel() >= 74) {
                doorTime = true;
                heldKey = KeyEvent.VK_1;
                personalArea = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX(), myPlayer.getPosition().getY(), myPlayer.getPosition().getPlane()), new Coordinate((myPlayer.getPosition().getX()) + 1, (myPlayer.getPosition().getY()), myPlayer.getPosition().getPlane()));
                servantArea = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX(), (myPlayer.getPosition().getY()) - 1, myPlayer.getPosition().getPlane()), new Coordinate(myPlayer.getPosition().getX(), myPlayer.getPosition().getY(), myPlayer.getPosition().getPlane()));
                startCoord = myPlayer.getPosition();
                Execution.delay(7000L);
            }
            // Starting inside workerArea always selects the larder routine, whatever the level.
            if (workerArea.contains(myPlayer)) {
                doorTime = false;
            }
        }
        // Run turns on at 50 plus runNumber energy, e.g. 72 when runNumber is 22, and a new
        // threshold is drawn each time.
        if (Traversal.getRunEnergy() >= (50 + runNumber) && !Traversal.isRunEnabled() && !Bank.isOpen() && !Shop.isOpen()) {
            Traversal.toggleRun();
            runNumber = Random.nextInt(15, 35);
            Execution.delay(707, 909);
        }

        if (!doorTime) {

            if (workerArea.contains(myPlayer)) {
                heldKey = KeyEvent.VK_3;
                worker = Npcs.newQuery().within(workerArea).names("Phials").results().first();
                outPortal = GameObjects.newQuery().within(workerArea).names("Portal").results().first();
                if (!Inventory.isFull() && hasNoted()) {

                    // Clicks are at least 600 ms plus runNumber apart, measured from the last
                    // clickDelay reset.
                    if (worker.hover() && clickDelay.getElapsedTime() > 600 + runNumber) {
                        DirectInput.sendItemUseOn(getNoted(), worker);
                        clickDelay.reset();
                        Execution.delayUntil(Inventory::isFull, 7777, 9999);
                    }

                } else {
                    if (outPortal.hover() && clickDelay.getElapsedTime() > 600 + runNumber) {
                        DirectInput.send(MenuAction.forGameObject(outPortal, "Build mode"));
                        clickDelay.reset();
                        Execution.delayUntil(() -> !workerArea.contains(myPlayer), 7777, 9999);
                        // A portal with a Lock action is only queried for here to confirm the
                        // player is back in the house, and the camera must stop turning before the
                        // next click.
                        Execution.delayUntil(() -> GameObjects.newQuery().names("Portal").actions("Lock").results().first() != null && !Camera.isTurning(), 3333, 4444);
                        Execution.delay(555, 888);
                    }
                }
            } else {
                inPortal = GameObjects.newQuery().names("Portal").actions("Lock").results().first();

                space = GameObjects.newQuery().names("Larder space").actions("Build").results().first();
                larder = GameObjects.newQuery().names("Larder").actions("Search").results().first();

                // Leave the house only when noted planks remain, no unnoted planks are carried and
                // no larder stands, so a built larder is always removed first.
                if (hasNoted() && !hasPlanks() && larder == null) {
                    if (inPortal.hover() && clickDelay.getElapsedTime() > 600 + runNumber) {
                        DirectInput.send(MenuAction.forGameObject(inPortal, "Enter"));
                        clickDelay.reset();
                        Execution.delayUntil(() -> workerArea.contains(myPlayer), 7777, 9999);
                    }
                } else {
                    if (larder != null) {
                        // Each branch sets the key the aux thread taps while that step's menu is
                        // open.
                        heldKey = KeyEvent.VK_1;
                        if (larder.hover() && clickDelay.getElapsedTime() > 300 + runNumber) {
                            DirectInput.send(MenuAction.forGameObject(larder, "Remove"));
                            clickDelay.reset();
                            Execution.delayUntil(() -> GameObjects.newQuery().names("Larder space").actions("Build").results().first() != null, 3333, 4444);

                        }
                    } else { //build the larder
                        if (space != null) {
                            heldKey = KeyEvent.VK_2;
                            if (space.hover() && clickDelay.getElapsedTime() > 300 + runNumber) {
                                DirectInput.send(MenuAction.forGameObject(space, "Build"));
                                clickDelay.reset();
                                Execution.delayUntil(() -> GameObjects.newQuery().names("Larder").actions("Search").results().first() != null, 3333, 4444);

                            }

                        }
                    }
                }
            }

        } else {
            space = GameObjects.newQuery().within(personalArea).names("Door space").actions("Build").results().first();
            larder = GameObjects.newQuery().within(personalArea).names("Door").actions("Open").results().first();
            worker = Npcs.newQuery().names("Demon butler").results().first();

            // The butler is only talked to after 6 s since the last servant action; with no chat
            // dialog open it waits for 12 s instead.
            if (servantArea.contains(worker) && servantDelay.getElapsedTime() > 6000 + runNumber) {

                if (ChatDialog.isOpen()) {
                    DirectInput.send(MenuAction.forNpc(worker, "Talk-to"));
                    servantDelay.reset();
                    clickDelay.reset();
                    Execution.delayUntil(() -> Npcs.newQuery().within(servantArea).results().size() < 1, 3333, 4444);

                } else if (servantDelay.getElapsedTime() > 6000 * 2) {
                    DirectInput.send(MenuAction.forNpc(worker, "Talk-to"));
                    servantDelay.reset();
                    clickDelay.reset();
                    Execution.delayUntil(() -> Npcs.newQuery().within(servantArea).results().size() < 1, 3333, 4444);

                }
            } else if (Inventory.getQuantity("Oak plank") >= 10) {
                if (larder != null) { //remove
                    if (larder.hover() && clickDelay.getElapsedTime() > 300 + runNumber) {
                        DirectInput.send(MenuAction.forGameObject(larder, "Remove"));
                        clickDelay.reset();
                        Execution.delayUntil(() -> GameObjects.newQuery().names("Door space").within(personalArea).actions("Build").results().first() != null, 3333, 4444);
                    }
                } else { //do build thing
                    if (space != null && space.hover() && clickDelay.getElapsedTime() > 300 + runNumber) {
                        DirectInput.send(MenuAction.forGameObject(space, "Build"));
                        clickDelay.reset();
                        Execution.delayUntil(() -> GameObjects.newQuery().names("Door").within(personalArea).actions("Open").results().first() != null, 3333, 4444);
                    }
                }
            } else if (personalArea.contains(worker) && servantDelay.getElapsedTime() > 6000 * 2) {
                if (House.Options.callServant()) {
                    Execution.delayUntil(() -> servantArea.contains(worker), 2222, 3333);
                }
            }
        }


    }

    /**
     * Scans all 28 slots and returns the first noted oak plank stack, or null if there is none.
     */
    public SpriteItem getNoted() {
        for (int i = 0; i < 28; i++) {
            SpriteItem item = Inventory.getItemIn(i);
            if (item != null) {
                if (item.getDefinition().isNoted() && item.getDefinition().getName().equals("Oak plank")) {
                    return item;
                }
            }

        }
        return null;
    }

    public boolean hasNoted() {
        for (int i = 0; i < 28; i++) {
            SpriteItem item = Inventory.getItemIn(i);
            if (item != null) {
                if (item.getDefinition().isNoted() && item.getDefinition().getName().equals("Oak plank")) {
                    // Once the noted stack is 28 or fewer, the bot is stopped, but this still
                    // returns true for the current pass.
                    if (item.getQuantity()<=28){
                        Environment.getBot().stop("OUT");
                    }
                    return true;
                }
            }

        }
        return false;
    }

    public boolean hasPlanks() {
        for (int i = 0; i < 28; i++) {
            SpriteItem item = Inventory.getItemIn(i);
            if (item != null) {
                if (!item.getDefinition().isNoted() && item.getDefinition().getName().equals("Oak plank")) {
                    return true;
                }
            }

        }
        return false;
    }

    // key the aux thread keeps tapping, one of '1' to '3'
    private int heldKey = KeyEvent.VK_1;

    /**
     * Called on every pass. A Thread object cannot be restarted, so once the loop below clears
     * auxThread on pause, the next call builds a new thread instead of reusing the old one.
     */
    private void runThread() {
        Runnable runnable = () -> {
            while (auxThread != null) {
                try {
                    // Copied once so the press and release always hit the same key even if the
                    // main loop changes heldKey during the 50 ms hold.
                    final int tempKey = heldKey;
                    if (!Environment.getBot().isPaused()) {
                        Keyboard.pressKey(tempKey);
                        Thread.sleep(50L);
                        Keyboard.releaseKey(tempKey);
                    } else {
                        // Clearing the field ends the while loop, so tapping stops while paused
                        // and resumes with a fresh thread after the next runThread call.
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

    /**
     * Being inside this rectangle is what marks the player as outside the house, where planks are
     * exchanged.
     */
    final Area workerArea = new Area.Rectangular(new Coordinate(2946, 3210, 0 /*plane*/), new Coordinate(2958, 3227, 0 /*plane*/));
}
