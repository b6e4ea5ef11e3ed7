/*
 * Casts High Level Alchemy on inventory items, one per loop, while a helper thread taps the space
 * bar. Each loop first makes sure the magic tab is open; the loop that opens it only hovers the
 * spell and casts nothing. Later loops cast on the first item getItemToAlch returns, then wait
 * about three seconds. pauseKey is shared with the helper thread, which ends itself once the flag
 * is set, when nothing is left to alch or the bot is paused.
 */
package magic;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.osrs.local.hud.interfaces.Magic;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;

public class SolidAlch extends LoopingBot {

    public void onStart(String... args) {
        // Sets a 100 to 200 ms pause between loops.
        this.setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
    }

    boolean pauseKey = false;
    /**
     * Names alched even when unnoted; any noted item is alched whatever its name.
     */
    String[] alchList = {"Onyx bolts (e)", "Rune arrow", "Rune javelin", "Dragon javelin heads", "Rune javelin heads", "Barbed bolts"};
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }
    @Override
    public void onLoop() {
        // A null pointer anywhere in the loop is swallowed, so that loop simply ends and the next
        // one retries.
        try {
            runThread();
            //opening magic tab
            if (!ControlPanelTab.MAGIC.isOpen()) {
                if (ControlPanelTab.MAGIC.open()) {
                    Execution.delayUntil(ControlPanelTab.MAGIC::isOpen, 777, 999);
                    //hovering the high level alchemy spell
                    if (Magic.HIGH_LEVEL_ALCHEMY.getComponent().hover())
                        Execution.delay(666, 888);

                }
            } else {
                if (getItemToAlch() != null) {
                    DirectInput.sendSpellCastOn(Magic.HIGH_LEVEL_ALCHEMY, getItemToAlch());
                    System.out.println("Alching " + getItemToAlch().getDefinition().getName());
                    // Waits about 2.9 to 3.1 seconds between casts.
                    Execution.delay(2888, 3111);
                } else
                    pauseKey = true;
                // Once nothing is left to alch, pauseKey stays set and the key thread stops.
                pauseKey = pauseKey || Environment.getBot().isPaused();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Scans slots 0 to 27 in order and returns the first noted item or listed name; with a noted
     * item in slot 3 and a Rune arrow in slot 1, slot 1 is returned. Returns null when no slot
     * matches.
     */
    public SpriteItem getItemToAlch() {
        for (int i = 0; i < 28; i++) {
            if (Inventory.getItemIn(i) != null) {
                if (Inventory.getItemIn(i).getDefinition().isNoted())
                    return Inventory.getItemIn(i);
                for (int j = 0; j < alchList.length; j++) {
                    if (Inventory.getItemIn(i).getDefinition().getName().equals(alchList[j]))
                        return Inventory.getItemIn(i);
                }
            }
        }
        return null;
    }

    // Keeps pressing space until pauseKey is set
    private void runThread() {
        Runnable runnable = () -> {
            while (auxThread != null) {
                try {
                    if (!pauseKey) {
                        // Once auxThread is null the loop stops, and the next runThread call
                        // builds a new thread.
                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        // Holds the key for about 50 ms before releasing it.
                        Thread.sleep(50);
                        Keyboard.releaseKey(KeyEvent.VK_SPACE);
                    } else
                        auxThread = null;
                } catch (Exception ignored) {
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
}
