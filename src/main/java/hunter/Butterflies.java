/*
 * Automates butterfly catching, choosing the species and hunting ground from the player's base
 * Hunter level, and releasing each catch from the first inventory slot. Each tick, execute
 * refreshes the player, lets integrityCheck toggle run, pick the species, areas and nearest target
 * and clear stuck menus, then makes sure the helper thread is running. It then releases a
 * butterfly in slot 0, catches the target, or steps toward the point of interest, in that order of
 * priority. The leaf's fields are rewritten every tick and read by the helper thread, which
 * restarts idleTimer whenever the player moves or animates. A catch wait therefore ends once the
 * player has been still for the timer's whole span.
 */
package hunter;

import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.tree.LeafTask;
import com.runemate.game.api.script.framework.tree.TreeBot;
import com.runemate.game.api.script.framework.tree.TreeTask;

import java.util.ArrayList;

public class Butterflies extends TreeBot {

    public void onStart(String... args) {
        // Sets a 100 to 200 ms pause between successive executes of the leaf.
        this.setLoopDelay(100, 200);
        // Turns off the framework's automatic login event, so a logged-out session is left logged
        // out.
        GameEvents.Universal.LOGIN_HANDLER.disable();
    }

    // The leaf's helper thread runs while this is set.
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    @Override
    public TreeTask createRootTask() {
        return new LeafTask() {
            Player myPlayer;
            ArrayList<String> butterflyNames;
            String currentButterflyName;
            Npc butterflyTargetNPC;
            Area hunterLocation;
            Area pointOfInterest;
            Area anchorArea;
            // Random extra energy added to the base threshold of 70 for turning run on; with
            // energyAdd at 12, run is enabled only once energy reaches 82, and a new value is
            // drawn after each successful toggle.
            int energyAdd = 0;

            @Override
            public void execute() {
                myPlayer = Players.getLocal();
                integrityCheck();
                runThread();
                try {
                    // Outside hunterLocation the tick does nothing beyond integrityCheck and the
                    // thread check.
                    if(hunterLocation.contains(myPlayer))
                    {
                        // Slot 0 is matched against all four species names, not only the current
                        // one, so a leftover catch of another species is also released.
                        if(Inventory.getItemIn(0) != null && butterflyNames.contains(Inventory.getItemIn(0).getDefinition().getName()))
                        {
                            Inventory.getItemIn(0).hover();
                            DirectInput.send(MenuAction.forSpriteItem(Inventory.getItemIn(0), "Release"));
                            // Waits up to about 1.7 to 1.9 seconds for the current species to
                            // leave the inventory, then pauses briefly before the next tick.
                            Execution.delayUntil(() -> !Inventory.contains(currentButterflyName), 1707, 1909);
                            Execution.delay(222, 333);
                        }
                        else if(butterflyTargetNPC != null)
                        {
                            DirectInput.send(MenuAction.forNpc(butterflyTargetNPC, "Catch"));
                            // Restarting the timer here gives the catch a fresh idle window of 4.4
                            // to 7.1 seconds, which the helper thread keeps extending while the
                            // player walks or animates.
                            idleTimer.reset();
                            idleTimer.start();
                            // Stops waiting once slot 0 holds any butterfly or the player has
                            // stood idle long enough for idleTimer to run out, with an overall cap
                            // of about 9.7 to 12.9 seconds.
                            Execution.delayUntil(() -> butterflyNames.contains(Inventory.getItemIn(0).getDefinition().getName()) || !idleTimer.isRunning(), 9707, 12909);
                            Execution.delay(444, 666);
                        }
                        else {
                            // With no target found, the player is moved toward pointOfInterest one
                            // Bresenham step per tick until inside it.
                            if(!pointOfInterest.contains(myPlayer))
                            {
                                BresenhamPath go = BresenhamPath.buildTo(pointOfInterest);

                                try {
                                    // step returns true when a step was taken; only then does it
                                    // wait up to about a second for arrival.
                                    if(go.step())
                                        Execution.delayUntil(() -> pointOfInterest.contains(myPlayer), 900, 1200);
                                } catch (NullPointerException ignored) {}
                            }
                        }
                    }
                }
                catch (NullPointerException npe)
                {
                    // A null pointer anywhere in the tick lands here and, when the player is in
                    // the hunting ground but outside pointOfInterest, takes one step toward it.
                    if(!pointOfInterest.contains(myPlayer) && hunterLocation.contains(myPlayer))
                    {
                        BresenhamPath go = BresenhamPath.buildTo(pointOfInterest);

                        try {
                            if(go.step())
                                Execution.delayUntil(() -> pointOfInterest.contains(myPlayer), 900, 1200);
                        } catch (NullPointerException ignored) {}
                    }
                }
            }

            // Placeholder timer; it is replaced by a started 4 to 7 second timer once an open menu
            // or a selected item is seen.
            Timer menuStallCheck = new Timer(100);
            public void integrityCheck() {
                // Run is only switched on, never off; the threshold rises by energyAdd, which is
                // redrawn after each toggle.
                if(Traversal.getRunEnergy() >= 70 + energyAdd && !Traversal.isRunEnabled())
                {
                    if(Traversal.toggleRun())
                    {
                        Execution.delayUntil(Traversal::isRunEnabled, 909, 1202);
                        energyAdd = Random.nextInt(0, 25);
                    }
                }

                // The name list is built once; indices 0 to 3 are read below to choose the species
                // by level.
                if(butterflyNames == null)
                {
                    butterflyNames = new ArrayList<>();
                    butterflyNames.add("Ruby harvest");
                    butterflyNames.add("Sapphire glacialis");
                    butterflyNames.add("Snowy knight");
                    butterflyNames.add("Black warlock");
                }

                int hunterLevel = Skill.HUNTER.getBaseLevel();

                // Highest matching tier wins: level 50 takes index 3, level 40 index 2, level 30
                // index 1, level 20 index 0. Levels below 15 match no branch, leaving the fields
                // as the previous call set them, or null on the first call. Each anchorArea is a
                // single tile used as the reference point for choosing the nearest butterfly.
                if(hunterLevel >= 45) {
                    currentButterflyName = butterflyNames.get(3);
                    hunterLocation = Area.rectangular(new Coordinate(1206, 3760, 0), new Coordinate(1237, 3778, 0));
                    pointOfInterest = Area.rectangular(new Coordinate(1217, 3762, 0), new Coordinate(1226, 3771, 0));
                    anchorArea = Area.rectangular(new Coordinate(1224, 3764, 0), new Coordinate(1224, 3764, 0));
                }
                else if(hunterLevel >= 35) {
                    currentButterflyName = butterflyNames.get(2);
                    hunterLocation = Area.rectangular(new Coordinate(2600, 3714, 1), new Coordinate(2822, 3925, 1));
                    pointOfInterest = Area.rectangular(new Coordinate(2722, 3802, 1), new Coordinate(2734, 3816, 1));
                    anchorArea = Area.rectangular(new Coordinate(2729, 3806, 1), new Coordinate(2729, 3806, 1));
                }
                else if(hunterLevel >= 27) {
                    currentButterflyName = butterflyNames.get(1);
                    hunterLocation = Area.rectangular(new Coordinate(2600, 3714, 1), new Coordinate(2822, 3925, 1));
                    pointOfInterest = Area.rectangular(new Coordinate(2708, 3821, 1), new Coordinate(2713, 3826, 1));
                    anchorArea = Area.rectangular(new Coordinate(2708, 3824, 1), new Coordinate(2708, 3824, 1));
                }
                else if(hunterLevel >= 15) {
                    currentButterflyName = butterflyNames.get(0);
                    hunterLocation = Area.rectangular(new Coordinate(1453, 3504, 0), new Coordinate(1545, 3456, 0));
                    pointOfInterest = Area.rectangular(new Coordinate(1518, 3476, 0), new Coordinate(1523, 3481, 0));
                    anchorArea = Area.rectangular(new Coordinate(1520, 3480, 0), new Coordinate(1520, 3480, 0));
                }
                // Picks the butterfly closest to the anchor tile rather than to the player, so the
                // target stays near the same spot.
                butterflyTargetNPC = Npcs.newQuery().within(hunterLocation).names(currentButterflyName).results().nearestTo(anchorArea);

                // For the index 2 species the search is narrowed to pointOfInterest, since its
                // hunting ground spans a region over 200 tiles wide.
                if(currentButterflyName.equals(butterflyNames.get(2)))
                    butterflyTargetNPC = Npcs.newQuery().within(pointOfInterest).names(currentButterflyName).results().nearestTo(anchorArea);

                // Closes a menu or item selection that stays open too long
                if(!menuStallCheck.isRunning())
                {
                    if(Menu.isOpen() || Inventory.getSelectedItem() != null)
                    {
                        menuStallCheck = new Timer(4000, 7000);
                        menuStallCheck.start();
                    }
                }
                else
                {
                    // The stall timer stops as soon as both the menu and the item selection are
                    // gone.
                    if(!Menu.isOpen() && Inventory.getSelectedItem() == null)
                    {
                        menuStallCheck.stop();
                    }
                    else if(menuStallCheck.getRemainingTime() <= 1000)
                    {
                        ControlPanelTab.INVENTORY.getComponent().click();
                        Execution.delay(2000, 3000);
                    }
                }
            }

            // Shared with the helper thread, which restarts it; while it runs out only when the
            // player has been still for 4.4 to 7.1 seconds.
            Timer idleTimer = new Timer(4400, 7100);
            // Keeps restarting the idle timer while the player moves or animates
            private void runThread() {
                // Only onStop sets auxThread to null, so once started the thread runs until the bot
                // stops.
                Runnable runnable = () -> {
                    while (auxThread != null) {
                        try {
                            // An animation id of -1 means no animation is playing, so any walking
                            // or animating counts as activity.
                            if ((myPlayer.isMoving() || myPlayer.getAnimationId() != -1)) {
                                idleTimer.reset();
                                idleTimer.start();
                            }
                        } catch (Exception e) {
                            // Exceptions are printed and the loop carries on, so a single failed
                            // read does not end the thread.
                            e.printStackTrace();
                        }
                    }
                };
                if (auxThread == null) {
                    auxThread = new Thread(runnable);
                }
                // After the first start the thread stays alive until onStop, so later calls make
                // no change.
                if (!auxThread.isAlive()) {
                    auxThread.start();
                }
            }
        };
    }
}
