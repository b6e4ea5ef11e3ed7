package supplies;

import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Worlds;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.local.hud.interfaces.WorldHop;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.GroundItems;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.osrs.local.hud.interfaces.Magic;
import com.runemate.game.api.osrs.local.hud.interfaces.Prayer;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import special.Assist;
import special.BotField;
import special.CombatSense;
import special.LootSense;
import special.PrayerFlicker;
import special.SpecialActions;

/**
 * Runs a cycle of fighting and looting in the underground arena, climbing out when the inventory
 * is nearly full, depositing at a bank booth, and going back down. The branch taken depends on
 * which area below holds the player and on mustBank.
 */
public class ChaosHerbs extends LoopingBot {


    PrayerFlicker myFlicker = new PrayerFlicker();
    BotField myBotField = new BotField();
    CombatSense combatSense = new CombatSense(myBotField);
    LootSense lootSense = new LootSense(myBotField);
    SpecialActions special = new SpecialActions();
    Assist myAssist = new Assist();


    int storedWorld = Worlds.getCurrent();

    /**
     * Drawn once per run. It is compared against Random.nextInt(0, 60), so the optional wait for a
     * fresh drop after a kill happens only on draws above it.
     */
    int mySeed = Random.nextInt(45, 55);


    Timer storedTimer = new Timer(999999999);
    /**
     * Set only at start. It needs a rune pouch in the inventory and the Arceuus spellbook, and it
     * enables reanimating ensouled heads before they are taken.
     */
    boolean prayerMode = false;

    Player myPlayer;

    @Override
    public void onStart(String... args) {
        setLoopDelay(100, 200);

        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        getEventDispatcher().addListener(myFlicker);
        getEventDispatcher().addListener(combatSense);
        // Prayer starts off and is switched on only when an attack begins underground.
        myFlicker.prayerEnabled = false;

        if (Inventory.contains("Rune pouch") && Magic.Book.ARCEUUS.isCurrent()) {
            prayerMode = true;
            System.out.println("Prayer Mode On");
        }

    }

    @Override
    public void onLoop() {

        // Only NullPointerException is caught here. A null from a query ends this iteration, and
        // the next loop starts over from the player's position; any other exception propagates.
        try {

            mainGo();
        } catch (NullPointerException throwables) {
            throwables.printStackTrace();
        }

    }

    /**
     * Once set, the underground branch heads for the exit and the surface branch heads for the
     * bank. It is cleared only at the bank, after a loop finds no loot names left in the
     * inventory.
     */
    boolean mustBank = false;
    /**
     * True means the herb sack and gem bag still need emptying at the bank. It is re-armed every
     * time the player passes through the lower house.
     */
    boolean mustEmpty = true;
    /**
     * Banking threshold for both free slots and low-priority item count. It is redrawn on every
     * loop spent in the upper house.
     */
    int minEmptySlots = Random.nextInt(1, 3);
    /**
     * Counts pickups refused with a "take" message. At 7 a hop is requested, the counter goes back
     * to 0, and the loot areas are cleared.
     */
    int errorCount = 0;

    void mainGo() {

        GroundItem groundItem;
        myPlayer = Players.getLocal();


        // Hops, lamps, breaks and banking flags are handled first. A true result skips the rest of
        // this loop.
        if (extraActions()) {
            return;
        }

        if (underGround.contains(myPlayer)) {
            if (playerInArena()) {


                groundItem = lootSense.getGroundItem();

                if (!mustBank) {

                    if (groundItem != null) {


                        Area itemArea = groundItem.getArea();
                        // The pile is counted before Take so that success shows as the pile
                        // shrinking, even when an item of the same name stays behind.
                        int pileSize = GroundItems.newQuery().within(itemArea).results().size();

                        special.setChatSize();

                        // Ensouled heads are reanimated and killed before being picked up
                        if (prayerMode && groundItem.getDefinition().getName().equals("Ensouled chaos druid head")) {

                            // Prayer is turned off, and the code waits until quick prayers are no
                            // longer active before casting.
                            if (myFlicker.prayerEnabled) {
                                myFlicker.prayerEnabled = false;
                                Execution.delay(222, 444);
                                Execution.delayUntil(() -> !Prayer.isQuickPraying(), 666, 777);
                            }

                            if (!ControlPanelTab.MAGIC.isOpen()) {
                                DirectInput.send(MenuAction.forInterfaceComponent(ControlPanelTab.MAGIC.getComponent(), "Open"));
                                Execution.delay(333, 555);
                            }

                            DirectInput.sendSpellCastOn(Magic.Arceuus.ADEPT_REANIMATION, groundItem);
                            // Waits until a reanimated druid exists and the player has no
                            // animation running, where -1 means none.
                            Execution.delayUntil(() -> {
                                return Npcs.newQuery().names("Reanimated chaos druid").results().random() != null && myPlayer.getAnimationId() == -1;
                            }, 7777, 11111);

                            Npc zombieDruid = Npcs.newQuery().names("Reanimated chaos druid").results().random();
                            if (zombieDruid != null) {
                                zombieDruid.hover();
                                Execution.delay(222, 444);
                                myFlicker.prayerEnabled = true;
                                DirectInput.send(MenuAction.forNpc(zombieDruid, "Attack"));
                                Execution.delay(222, 444);

                                // The wait also ends when the target is lost or chat contains
                                // "Somebody".
                                Execution.delayUntil(() -> myBotField.inCombat || myBotField.myTarget == null || special.checkChat("Somebody"), 5555, 8888);
                                if (myBotField.inCombat) {
                                    Execution.delayUntil(() -> !myBotField.inCombat || myBotField.myTarget == null || special.checkChat("Somebody"), 5555, 8888);
                                    // After the fight, the code waits a few seconds for a drop
                                    // only when behaviorNum is 1 and the draw beats mySeed.
                                    if (!myBotField.inCombat && myAssist.behaviorNum == 1 && Random.nextInt(0, 60) > mySeed) {
                                        Execution.delayUntil(() -> lootSense.getGroundItem() != null, 2222, 3333);

                                    }
                                }
                            }
                        }

                        DirectInput.send(MenuAction.forGroundItem(groundItem, "Take"));
                        // Chat containing "take" or "Grimy" also ends the wait, so a refused or
                        // finished pickup does not run to the full timeout.
                        Execution.delayUntil(() -> GroundItems.newQuery().within(itemArea).results().size() < pileSize || special.checkChat("take") || special.checkChat("Grimy"), 7777, 8888);
                        // Blacklists the item's area so lootSense passes over it. Seven such
                        // refusals force a world hop.
                        if (special.checkChat("take")) {
                            System.out.println("Not my loot");
                            lootSense.addBlackListArea(itemArea);
                            errorCount++;

                            if (errorCount >= 7) {
                                System.out.println("Hopping: item grab error");
                                errorCount = 0;
                                mustHop = true;
                                myBotField.lootAreas.clear();
                            }

                        }

                        // Returns after every pickup attempt, so the next loop re-reads the ground
                        // before attacking again.
                        return;

                    } else {


                        if (!myBotField.inCombat) {
                            // Prayer goes back on only while points remain.
                            if (Prayer.getPoints() > 0 && !myFlicker.prayerEnabled) {
                                myFlicker.prayerEnabled = true;
                            }

                            lootSense.checkInventory();

                            if (myBotField.myTarget != null) {
                                myBotField.myTarget.hover();

                                special.setChatSize();

                                DirectInput.send(MenuAction.forNpc(myBotField.myTarget, "Attack"));
                                Execution.delay(222, 444);

                                Execution.delayUntil(() -> myBotField.inCombat || myBotField.myTarget == null || special.checkChat("Somebody"), 5555, 8888);

                                if (myBotField.inCombat) {
                                    Execution.delayUntil(() -> !myBotField.inCombat || myBotField.myTarget == null || special.checkChat("Somebody"), 5555, 8888);
                                    if (!myBotField.inCombat && myAssist.behaviorNum == 1 && Random.nextInt(0, 60) > mySeed) {
                                        Execution.delayUntil(() -> lootSense.getGroundItem() != null, 2222, 3333);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With mustBank set inside the arena, the door is pick-locked to reach the
                    // lower house.
                    door = GameObjects.newQuery().within(underGround).names("Door").results().first();
                    DirectInput.send(MenuAction.forGameObject(door, "Pick-lock"));
                    Execution.delayUntil(() -> lowerHouse.contains(myPlayer), 7777, 11111);
                    Execution.delay(555, 777);
                }
            } else if (lowerHouse.contains(myPlayer)) {
                // Passing through here always re-arms bag emptying for the next bank visit.
                mustEmpty = true;
                if (!mustBank) {
                    // The pick-lock is resent every 555 to 777 ms, on a door drawn afresh each time,
                    // until the player has left the lower house.
                    while (lowerHouse.contains(myPlayer)) {
                        door = GameObjects.newQuery().within(underGround).names("Door").results().random();
                        DirectInput.send(MenuAction.forGameObject(door, "Pick-lock"));
                        Execution.delayUntil(() -> !lowerHouse.contains(myPlayer), 555, 777);
                    }
                    Execution.delay(666, 888);
                } else {
                    stairs = GameObjects.newQuery().within(lowerHouse).names("Staircase").results().random();
                    DirectInput.send(MenuAction.forGameObject(stairs, "Climb-up"));
                    Execution.delayUntil(() -> upperHouse.contains(myPlayer), 7777, 11111);
                    Execution.delay(666, 888);
                }
            }
        } else if (aboveGround.contains(myPlayer)) {

            if (!Bank.isOpen()) {
                // The session timer is consulted only while the bank is closed; a true result
                // skips this loop.
                if (myAssist.sessionTimer(-1)) {
                    return;
                }
            }

            stairs = GameObjects.newQuery().within(upperHouse).names("Staircase").results().first();
            // Only a door that still offers "Open" is found. Null means the way is open, and the
            // code walks on to the stairs or booth.
            door = GameObjects.newQuery().within(doorArea).names("Door").actions("Open").results().first();
            bank = GameObjects.newQuery().within(aboveGround).names("Bank booth").actions("Bank").results().random();

            if (Bank.isOpen()) {
                if (mustBank) {


                    String[] depList = special.convertStringArrayList(myBotField.lootNames);

                    // Both bags are emptied once per visit, before the deposit, so their contents
                    // go out with the inventory.
                    if (mustEmpty) {


                        SpriteItem herbSack = Inventory.newQuery().names(Pattern.compile("erb sack")).results().first();
                        SpriteItem gemBag = Inventory.newQuery().names(Pattern.compile("em bag")).results().first();

                        if (herbSack != null) {
                            DirectInput.send(MenuAction.forSpriteItem(herbSack, "Empty"));
                            Execution.delay(555, 777);
                        }

                        if (gemBag != null) {
                            DirectInput.send(MenuAction.forSpriteItem(gemBag, "Empty"));
                            Execution.delay(555, 777);
                        }
                        mustEmpty = false;
                    }

                    // Deposits until no loot name is left. mustBank clears only on a later loop
                    // that finds the inventory free of loot, and only after the bags were emptied.
                    if (Inventory.newQuery().names(depList).results().random() != null) {

                        myAssist.directAction(depList, "Deposit-All");
                        Execution.delay(555, 777);
                    } else if (!mustEmpty) {
                        mustBank = false;
                    }
                } else {
                    if (door != null) {
                        DirectInput.send(MenuAction.forGameObject(door, "Open"));
                        Execution.delayUntil(() -> {
                            return GameObjects.newQuery().within(doorArea).names("Door").actions("Open").results().first() == null;
                        }, 4444, 6666);
                        Execution.delay(666, 888);
                    } else {
                        DirectInput.send(MenuAction.forGameObject(stairs, "Climb-down"));
                        Execution.delayUntil(() -> lowerHouse.contains(myPlayer), 11111, 13111);
                        Execution.delay(666, 888);
                    }
                }
            } else if (upperHouse.contains(myPlayer)) {

                lootSense.restoreField();

                minEmptySlots = Random.nextInt(1, 3);

                if (mustBank) {
                    if (door != null) {
                        DirectInput.send(MenuAction.forGameObject(door, "Open"));
                        Execution.delayUntil(() -> {
                            return GameObjects.newQuery().within(doorArea).names("Door").actions("Open").results().first() == null;
                        }, 4444, 6666);
                        Execution.delay(666, 888);
                    } else {
                        DirectInput.send(MenuAction.forGameObject(bank, "Bank"));
                        Execution.delayUntil(() -> Bank.isOpen(), 11111, 13111);
                        Execution.delay(666, 888);
                    }
                } else {
                    DirectInput.send(MenuAction.forGameObject(stairs, "Climb-down"));
                    Execution.delayUntil(() -> lowerHouse.contains(myPlayer), 11111, 13111);
                    Execution.delay(666, 888);
                }
            } else {
                if (mustBank) {
                    DirectInput.send(MenuAction.forGameObject(bank, "Bank"));
                    Execution.delayUntil(() -> Bank.isOpen(), 11111, 13111);
                    Execution.delay(666, 888);


                } else {

                    if (door != null) {
                        DirectInput.send(MenuAction.forGameObject(door, "Open"));
                        Execution.delayUntil(() -> {
                            return GameObjects.newQuery().within(doorArea).names("Door").actions("Open").results().first() == null;
                        }, 4444, 6666);
                        Execution.delay(666, 888);
                    } else {
                        DirectInput.send(MenuAction.forGameObject(stairs, "Climb-down"));
                        Execution.delayUntil(() -> lowerHouse.contains(myPlayer), 11111, 13111);
                        Execution.delay(666, 888);
                    }
                }
            }
        }

    }

    boolean mustHop = false;

    boolean extraActions() {

        if (GameEvents.Universal.GENIE_HANDLER.isEnabled() && Inventory.contains("Lamp")) {
            myFlicker.prayerEnabled = false;
            GameEvents.Universal.GENIE_HANDLER.disable();
            return true;
        }

        if (aboveGround.contains(myPlayer)) {
            if (!GameEvents.Universal.GENIE_HANDLER.isEnabled()) {
                GameEvents.Universal.GENIE_HANDLER.enable();

            }
            myFlicker.prayerEnabled = false;
        }


        myAssist.behaviorChange(false);

        myAssist.breakHandler(myFlicker);

        myAssist.toggleRun();


        // After a world change, storedWorld catches up only once 73000 ms (73 s) have passed.
        // Until then, another player underground triggers the "Player in new world" hop.
        if (storedWorld != Worlds.getCurrent()) {

            if (!storedTimer.isRunning()) {
                storedTimer.start();
            } else if (storedTimer.getElapsedTime() > 73000) {
                storedWorld = Worlds.getCurrent();
                storedTimer.stop();
            }

        }


        if (underGround.contains(myPlayer)) {

            // Counts distinct low-priority names held. With minEmptySlots at 2, holding two
            // different low-priority items forces a bank trip.
            if (!mustBank && lootSense.getLowPriorityList() != null) {

                int lowCounter = 0;


                for (String name : lootSense.getLowPriorityList()) {
                    if (Inventory.contains(name)) {
                        lowCounter++;
                    }
                    if (lowCounter >= minEmptySlots) {
                        myFlicker.prayerEnabled = false;
                        mustBank = true;
                    }
                }
            }

            // With minEmptySlots at 2, two free slots left are enough to force banking.
            if (Inventory.getEmptySlots() <= minEmptySlots) {
                myFlicker.prayerEnabled = false;
                mustBank = true;
            }


            // The count includes the local player, so more than 1 means someone else is
            // underground.
            if (Players.newQuery().within(underGround).results().size() > 1) {


                if (combatSense.isGuestAttacking()) {
                    System.out.println("There is a player attacking my targets");
                    mustHop = true;
                }

                if (storedWorld != Worlds.getCurrent()) {
                    System.out.println("Player in new world");
                    mustHop = true;
                }

                // Sharing the area for over 192000 ms (3.2 minutes) requests a hop. The timer
                // resets as soon as the player is alone.
                if (!guestTimer.isRunning()) {

                    guestTimer.start();

                } else if (guestTimer.getElapsedTime() > 192000) {
                    System.out.println("Guest time exceeded");
                    mustHop = true;
                }

            } else {

                if (guestTimer.isRunning()) {
                    guestTimer.reset();
                    guestTimer.stop();
                }
            }
        }



        // Hops only out of combat, with an empty targeted list and the bank closed.
        if (mustHop && !myBotField.inCombat && combatSense.getTargetedList().size() == 0 && !Bank.isOpen()) {

            if (myFlicker.prayerEnabled) {
                myFlicker.prayerEnabled = false;
                // Waits 11 to 13 seconds after turning prayer off before hopping.
                Execution.delay(11111, 13333);

            }

            int currentWorld = Worlds.getCurrent();

            // With a chat dialog open, the '2' key is pressed and the code waits for the world to
            // change. Otherwise a random world with the same members status is requested.
            if (ChatDialog.isOpen()) {
                Keyboard.pressKey(KeyEvent.VK_2);
                Execution.delay(50);
                Keyboard.releaseKey(KeyEvent.VK_2);
                Execution.delay(4444);
                Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                if (Worlds.getCurrent() != currentWorld) {
                    storedWorld = Worlds.getCurrent();
                    Execution.delay(5555, 7777);
                    // mustHop stays set if the new world also has another player underground, so
                    // the next loop hops again.
                    if (Players.newQuery().within(underGround).results().size() <= 1) {

                        mustHop = false;
                    }
                }
            } else {
                if (WorldHop.hopToRandom(Worlds.getCurrentOverview().isMembersOnly())) {

                    Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                    if (Worlds.getCurrent() != currentWorld) {
                        storedWorld = Worlds.getCurrent();
                        Execution.delay(5555, 7777);
                        if (Players.newQuery().within(underGround).results().size() <= 1) {
                            mustHop = false;
                        }
                    }
                }
            }

            if (!mustHop) {

                // After a completed hop, the inventory tab replaces the world hop tab if that tab
                // is still open.
                if (ControlPanelTab.WORLD_HOP.isOpen()) {
                    if (ControlPanelTab.INVENTORY.open()) {
                        Execution.delay(777, 1111);
                    }
                }
            }


            return true;
        }

        return false;
    }

    boolean playerInArena() {
        // Matches the local player by name. Returns true when the player stands in any of the
        // arena areas.
        return Players.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(myPlayer.getName()).results().first() != null;

    }

    GameObject stairs;
    GameObject door;
    GameObject bank;

    Timer guestTimer = new Timer(999999999);


    /**
     * upperHouse lies inside doorArea, which lies inside aboveGround, and lowerHouse lies inside
     * underGround. That nesting is why each inner area is tested only within its outer area's
     * branch.
     */
    Area doorArea = new Area.Rectangular(new Coordinate(2601, 3077, 0), new Coordinate(2607, 3084, 0));
    Area aboveGround = new Area.Rectangular(new Coordinate(2590, 3070, 0), new Coordinate(2614, 3097, 0));
    Area upperHouse = new Area.Rectangular(new Coordinate(2601, 3077, 0), new Coordinate(2607, 3081, 0));
    Area underGround = new Area.Rectangular(new Coordinate(2599, 9476, 0), new Coordinate(2621, 9500, 0));
    Area lowerHouse = new Area.Rectangular(new Coordinate(2599, 9476, 0), new Coordinate(2605, 9481, 0));

}
