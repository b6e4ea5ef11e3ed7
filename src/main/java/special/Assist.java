package special;

import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.RuneScape;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.Health;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.osrs.local.hud.interfaces.Prayer;
import com.runemate.game.api.script.Execution;

import java.util.regex.Pattern;

/**
 * Shared helper for breaks, behaviour changes, running and inventory actions.
 */
public class Assist {

    // 0 and 1 are the behaviour profiles the bots branch on
    public int behaviorNum = 0;

    // The long duration lets the timer act as a stopwatch; the real limit is elapsedTime.
    final Timer variantTimer = new Timer(900000000L);
    // 780000–1740000 ms, i.e. 13–29 minutes between behaviour changes.
    long elapsedTime = Random.nextLong(780000, 1740000);
    /**
     * Each draw made at the bank uses one of these up, whether or not it lands on the break.
     */
    int redundantInt = Random.nextInt(7);

    /**
     * Redraws behaviorNum each time elapsedTime passes. atBank is true for a bot that stands at
     * the bank (LiquidBank): only there can the draw reach 2, a 2–4 minute break, while
     * redundantInt lasts. Bots in fights, camps and mines pass false and draw from 0–1, since a
     * long break there would lose the fight or the spot.
     */
    public void behaviorChange(boolean atBank) {
        if (!variantTimer.isRunning()) {
            variantTimer.reset();
            variantTimer.start();
        } else if (variantTimer.getElapsedTime() > elapsedTime) {
            if (atBank && redundantInt > 0) {
                behaviorNum = Random.nextInt(0, 2);
                redundantInt--;
            } else {
                behaviorNum = Random.nextInt(0, 1);
            }
            // Stopping the timer sends the next call to the first branch, which restarts the
            // stopwatch from zero against the new elapsedTime.
            variantTimer.stop();
            elapsedTime = Random.nextLong(780000, 1740000);
            if (behaviorNum == 2) {
                System.out.println("Redundant break");
                Execution.delay(120000, 240000);
                // The value is redrawn straight after the break, so behaviorNum holds 2 only while
                // the delay runs.
                behaviorNum = Random.nextInt(0, 1);
            }
            System.out.println("Behavior = " + behaviorNum);
        }
    }

    // Measures the time between random breaks
    final Timer elapsedTimer = new Timer(1000000000);
    int randomMinute = Random.nextInt(696000, 1593000);

    public void breakHandler() {
        breakHandler(null);
    }

    /**
     * About every 11.6–26.5 minutes new idle bounds are drawn and a 45–150 s break may follow; the
     * flicker, if given, stops praying for the break and is restored after it.
     */
    public void breakHandler(PrayerFlicker flicker) {
        if (!elapsedTimer.isRunning()) {
            elapsedTimer.reset();
            elapsedTimer.start();
        } else if (elapsedTimer.getElapsedTime() > randomMinute) {
            System.out.println("New Idle Timer");
            randomMinute = Random.nextInt(696000, 1593000);
            int randoInt = Random.nextInt(2, 4);
            // With randoInt 3, the idle wait becomes 3900–8100 ms. The running idle timer keeps
            // its old bounds until playerIsIdle builds a new one.
            idleStartInt = 1300 * randoInt;
            idleEndInt = 2700 * randoInt;
            // Chance of a random break grows with randoInt
            if (randoInt > Random.nextInt(1, 10)) {
                System.out.println("Random Break");
                // The flicker's own setting is saved before the break and put back after it, so a
                // flicker that was off stays off.
                boolean praying = flicker != null && flicker.prayerEnabled;
                if (flicker != null) {
                    flicker.prayerEnabled = false;
                }
                Execution.delay(45000, 150000);
                if (flicker != null) {
                    flicker.prayerEnabled = praying;
                }
            }
            // Stopping makes the next call restart the stopwatch, so the new randomMinute counts
            // from then.
            elapsedTimer.stop();
        }
    }

    Timer sessionClock = null;
    Timer restClock = null;

    public boolean sessionTimer() {
        return sessionTimer(0);
    }

    /**
     * The session clock of the break system: after a play session of 1–3 hours it logs out for a
     * rest of 10–40 minutes, then lets the login handler log back in. It returns true while the
     * bot should skip its loop: from the logout until the login. messageBox above 0 prints when a
     * session ends and the next one starts; 0 or below (-1, -69) keeps quiet.
     */
    public boolean sessionTimer(int messageBox) {
        if (sessionClock == null) {
            sessionClock = new Timer(Random.nextLong(3600000, 10800000));
            sessionClock.start();
        }
        if (sessionClock.isRunning()) {
            return false;
        }
        if (restClock == null) {
            restClock = new Timer(Random.nextLong(600000, 2400000));
            restClock.start();
            if (messageBox > 0) {
                System.out.println("Session over: resting for " + restClock.getRemainingTime() / 60000 + " min");
            }
            // The handler is turned off before logging out, or it would log straight back in
            // during the rest.
            GameEvents.Universal.LOGIN_HANDLER.disable();
            RuneScape.logout();
            return true;
        }
        if (restClock.isRunning()) {
            return true;
        }
        GameEvents.Universal.LOGIN_HANDLER.enable();
        // The wait for login lasts 4444–6666 ms. Both clocks are cleared even if login has not
        // finished, so the next call starts a fresh session.
        Execution.delayUntil(RuneScape::isLoggedIn, 4444, 6666);
        restClock = null;
        sessionClock = null;
        if (messageBox > 0) {
            System.out.println("New session");
        }
        return true;
    }

    int nextRunNumber = Random.nextInt(1, 25);

    // Turns run on once energy reaches 70 plus a threshold redrawn after each toggle
    public void toggleRun() {
        // With nextRunNumber 12, run turns on only at 82 energy or more.
        if (Traversal.getRunEnergy() >= (70 + nextRunNumber) && !Traversal.isRunEnabled()) {
            if (Traversal.toggleRun()) {
                Execution.delay(400, 707);
            }
            // The threshold is redrawn even when the toggle failed.
            nextRunNumber = Random.nextInt(1, 25);
        }
    }

    int idleStartInt = 2300;
    int idleEndInt = 3700;
    /**
     * Built from the starting bounds of 2300–3700 ms. Later bounds from breakHandler apply only
     * when playerIsIdle replaces this timer.
     */
    Timer idleTimer = new Timer(idleStartInt, idleEndInt);

    public void resetIdleTimer() {
        idleTimer.reset();
        idleTimer.start();
    }

    /**
     * True only on a call where the idle timer has run out and the local player is neither
     * animating nor moving; activity while it runs restarts it.
     */
    public boolean playerIsIdle() {
        Player myPlayer = Players.getLocal();
        if (idleTimer.isRunning()) {
            if (myPlayer.getAnimationId() != -1 || myPlayer.isMoving()) {
                resetIdleTimer();
            }
            return false;
        }
        // A new timer picks up the current idle bounds
        idleTimer = new Timer(idleStartInt, idleEndInt);
        resetIdleTimer();
        // A new wait starts whether or not the player turns out to be idle now.
        return myPlayer.getAnimationId() == -1 && !myPlayer.isMoving();
    }

    // Drops every listed item through direct input
    public void directDropper(String[] names) {
        directAction(names, "Drop");
    }

    // Sends the action to every listed item through direct input
    public void directAction(String[] names, String action) {
        openInventory();
        for (SpriteItem item : Inventory.newQuery().names(names).results()) {
            DirectInput.send(MenuAction.forSpriteItem(item, action));
            Execution.delay(75, 177);
        }
    }

    // Drops every listed item by clicking its Drop option
    public void itemDropper(String... names) {
        specialItemClicker(names, "Drop");
    }

    // Clicks the action on every listed item
    public void specialItemClicker(String[] names, String action) {
        openInventory();
        for (SpriteItem item : Inventory.newQuery().names(names).results()) {
            if (item.interact(action)) {
                Execution.delay(222, 444);
            }
        }
    }

    void openInventory() {
        // The inventory tab is clicked only when it is closed, and the pause follows only a click
        // that succeeded.
        if (!ControlPanelTab.INVENTORY.isOpen() && ControlPanelTab.INVENTORY.getComponent().click()) {
            Execution.delay(333, 555);
        }
    }

    /**
     * Hovers the area and clicks only when the menu offers the action; true when it clicked.
     */
    public boolean accurateClick(Area area, String action) {
        // Nothing is clicked unless the hover worked and the menu then held the action.
        if (area.hover() && Menu.contains(action) && area.click()) {
            Execution.delay(222, 444);
            return true;
        }
        return false;
    }

    /**
     * Dismisses a random-event NPC that has the player as its target; true when one was found,
     * so the caller resumes later.
     */
    public boolean randomEventHandler(Player myPlayer) {
        for (Npc npc : Npcs.newQuery().actions("Dismiss").results()) {
            // With a null player nothing matches, so the method returns false.
            if (myPlayer != null && myPlayer.equals(npc.getTarget())) {
                System.out.println("Random event: " + npc.getName());
                if (npc.interact("Dismiss")) {
                    Execution.delay(1111, 2222);
                }
                // Returns true even when Dismiss failed, so the caller still drops this pass.
                return true;
            }
        }
        return false;
    }

    /**
     * Eats below half hitpoints and drinks a prayer potion below a quarter of the prayer level;
     * true when it ate or drank.
     */
    public boolean drinkEat() {
        // The check uses the base level. With 99 hitpoints it eats at 49 or below, since 49 * 2 =
        // 98 < 99.
        if (Health.getCurrent() * 2 < Skill.HITPOINTS.getBaseLevel()) {
            SpriteItem food = Inventory.newQuery().actions("Eat").results().first();
            if (food != null && food.interact("Eat")) {
                Execution.delay(1200, 1800);
                return true;
            }
        }
        // Food is checked first, so a pass that eats never drinks. With prayer level 70 it drinks
        // at 17 points or below, since 17 * 4 = 68 < 70.
        if (Prayer.getPoints() * 4 < Skill.PRAYER.getBaseLevel()) {
            SpriteItem potion = Inventory.newQuery().names(Pattern.compile("Prayer potion|Super restore")).results().first();
            if (potion != null && potion.interact("Drink")) {
                Execution.delay(1200, 1800);
                return true;
            }
        }
        return false;
    }
}
