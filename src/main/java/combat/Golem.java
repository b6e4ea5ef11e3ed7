package combat;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.AccountInfo;
import com.runemate.game.api.hybrid.local.Worlds;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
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

public class Golem extends LoopingBot {
    public PrayerFlicker myFlicker = new PrayerFlicker();
    public BotField myBotField;
    public CombatSense combatSense;
    public LootSense lootSense;
    SpecialActions special = new SpecialActions();
    Assist myAssist = new Assist();
    boolean taskDone = false;
    Player myPlayer;

    public Golem() {
        myBotField = new BotField();
        combatSense = new CombatSense(myBotField);
        lootSense = new LootSense(myBotField);
    }

    /**
     * This constructor disables the login and NPC dismiss handlers and sets chat size at
     * construction, before onStart does it again.
     */
    public Golem(String forcedLocation) {
        myBotField = new BotField(forcedLocation);
        combatSense = new CombatSense(myBotField);
        lootSense = new LootSense(myBotField);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        special.setChatSize();
    }

    @Override
    public void onStart(String... args) {
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        getEventDispatcher().addListener(myFlicker);
        getEventDispatcher().addListener(combatSense);
        myFlicker.prayerEnabled = false;
        special.setChatSize();
        freeTimer.start();
    }

    /**
     * 999999999 ms is about 11.6 days, so these timers are used only for elapsed time.
     */
    Timer freeTimer = new Timer(999999999);

    @Override
    public void onLoop() {
        // Only null pointer errors are caught and printed; the loop then carries on, while other
        // exceptions still propagate.
        try {
            mainGo();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    int errorCount = 0;
    /**
     * Picked once per instance and used both as the free-slot threshold and as the low-priority
     * item count that forces banking.
     */
    int minEmptySlots = Random.nextInt(1,2);

    public void mainGo() {
        myPlayer = Players.getLocal();
        GroundItem groundItem = lootSense.getGroundItem();
        myAssist.sessionTimer(-1);
        myAssist.behaviorChange(false);
        // Every branch returns, so nothing else runs while the inventory is full or mustBank is set.
        if (Inventory.isFull() || mustBank) {
            // Group storage open means deposit everything and save; a plain bank open means switch
            // to group storage; otherwise walk to a booth.
            if (groupBankIsOpen()) {
                errorCount = 0;
                if (Inventory.isFull() || mustBank) {
                    directDepositAll();
                    mustBank = false;
                    closeBank();
                }
            } else if (Bank.isOpen()) {
                // The plain bank is closed only if there is nothing left to bank.
                if (Inventory.isFull() || mustBank) {
                    openBank();
                } else if (Bank.close()) {
                    Execution.delayUntil(() -> !Bank.isOpen(), 444, 777);
                }
            } else openBooth(nodeArea);
            return;
        } else if (groundItem != null) {
            Area itemArea = groundItem.getArea();
            // The pile size is taken before the click so the wait can end as soon as one item
            // leaves the stack.
            int pileSize = GroundItems.newQuery().within(itemArea).results().size();
            special.setChatSize();
            DirectInput.send(MenuAction.forGroundItem(groundItem, "Take"));
            Execution.delayUntil(() -> GroundItems.newQuery().within(itemArea).results().size() < pileSize || special.checkChat("take"), 7777, 8888);
            // makes a note of the current item stack's location so we dont try to pick up its loot again
            if (special.checkChat("take")) {
                System.out.println("Not my loot");
                lootSense.addBlackListArea(itemArea);
                errorCount++;
                // After 7 refused pickups the stored loot areas are cleared and counting starts
                // over; errorCount is also reset by banking.
                if (errorCount >= 7) {
                    myBotField.lootAreas.clear();
                    errorCount = 0;
                }
            }
            return;
        // Non-combat interactions tend to be done here
        } else if (extraActions()) return;

        // automatically alching items as per lootSense's alchemyList string
        else if (Inventory.newQuery().names(lootSense.getAlchemyList()).results().first() != null) {
        doAlchemy();
        return;
        } else if (ControlPanelTab.MAGIC.isOpen() && ControlPanelTab.INVENTORY.open()) {
            Execution.delay(333, 555);
        }

        // teleporting home and pausing the bot once the task is done
        if (special.checkChat("task") || special.checkChat("assignment") || taskDone) {
            System.out.println("Task done");
            special.setChatSize();
            Execution.delay(3000, 5000);
            // Teleporting waits until no loot is left on the ground, and is done only on members
            // worlds.
            if (lootSense.getGroundItem() == null) {
                if (Worlds.getCurrentOverview().isMembersOnly()) {
                    taskDone = true;
                    Magic.TELEPORT_TO_HOUSE.activate();
                    Execution.delayUntil(() -> !combatSense.playerInArena(),7000, 12000);
                    // Pauses only if the teleport actually took the player out of the arena within
                    // the wait.
                    if (!combatSense.playerInArena()) Environment.getBot().pause();
                }
            }
            return;
        }

        // drinks and eats if necessary (members only)
        else if (AccountInfo.isMember()) {
            if (myAssist.drinkEat()) return;
        }
        // Any loop that gets past the alchemy and eat/drink checks resets this, so only 16
        // back-to-back casts stop the bot.
        alchCounter = 0;

        // rest here if in combat
        if (!myBotField.inCombat) {

            // starts or resumes prayer flicking
            if (Prayer.getPoints() > 0 && !myFlicker.prayerEnabled) myFlicker.prayerEnabled = true;

            lootSense.checkInventory();

            Npc myTarget = myBotField.myTarget;
            if (myTarget != null) {
                myTarget.hover();
                special.setChatSize();
                // behaviour 1 sometimes uses a plain interaction instead of the menu action
                if (myAssist.behaviorNum == 1 && Random.nextInt(0,100) > 66) myTarget.interact("Attack");
                    else DirectInput.send(MenuAction.forNpc(myTarget, "Attack"));
                Execution.delay(222, 444);

                // waits for combat or problem before continuing
                Execution.delayUntil(() -> myBotField.inCombat || myBotField.myTarget == null || special.checkChat("Somebody"), 15555, 18888);
                if (myBotField.inCombat) {
                    // waits until the fight ends
                    Execution.delayUntil(() -> !myBotField.inCombat || myBotField.myTarget == null || special.checkChat("Somebody"), 27555, 38888);
                    // occasional short pause after a kill
                    if (!myBotField.inCombat && myAssist.behaviorNum == 1 && Random.nextInt(0,75) > 72) Execution.delay(2222, 3333);
                }
                // checking if the slayer task finished on a members world
                if (special.checkChat("task") || special.checkChat("assignment")) {
                    if (Worlds.getCurrentOverview().isMembersOnly()) taskDone = true;
                }
                // occasional short pause on free-to-play accounts
                if (!AccountInfo.isMember() && Random.nextInt(0,75) > 74) Execution.delay(1222, 2333);
            } else if (golemFightArea.contains(myPlayer)) {
                // Flicking stays off while no golem is awake, and comes back on once one appears.
                myFlicker.prayerEnabled = false;
                Npc rubble = Npcs.newQuery().within(golemSpawnArea).actions("Awaken").results().random();
                Npc randomGolem = Npcs.newQuery().within(golemSpawnArea).names("Mind Golem").results().random();
                Execution.delay(222, 333);
                // Rubble is awakened only when no golem is already awake in the spawn area.
                if (rubble != null & randomGolem == null) {
                    rubble.hover();
                    DirectInput.send(MenuAction.forNpc(rubble, "Awaken"));
                    Execution.delayUntil(() -> Npcs.newQuery().within(golemSpawnArea).names("Mind Golem").results().random() != null, 3333, 5555);
                    Execution.delay(222, 333);
                    randomGolem = Npcs.newQuery().within(golemSpawnArea).names("Mind Golem").results().random();
                    if (randomGolem != null) myFlicker.prayerEnabled = true;
                }
            }
        }
    }

    // Items to alchemize are saved in the lootSense class
    // Iterating through the inventory slots until an item from the list is found. After alching, the next method call will alch another item
    // once all slots are checked unsuccessfully then this returns null
    SpriteItem getItemToAlch() {
        // Slots are scanned from 0 to 27, so the lowest slot holding a listed name is alched
        // first.
        for (int i = 0; i < 28; i++) {
            if (Inventory.getItemIn(i) != null) {
                for (int j = 0; j < lootSense.getAlchemyList().length; j++) {
                    if (Inventory.getItemIn(i).getDefinition().getName().equals(lootSense.getAlchemyList()[j])) {
                        return Inventory.getItemIn(i);
                    }
                }
            }
        }
        return null;
    }
    int alchCounter = 0;
    void doAlchemy() {
        // Each call rescans the inventory, so the item checked, cast on and printed is found
        // afresh each time.
        if (getItemToAlch() != null) {
            DirectInput.sendSpellCastOn(Magic.HIGH_LEVEL_ALCHEMY, getItemToAlch());
            System.out.println("Alching " + getItemToAlch().getDefinition().getName());
            Execution.delay(2888, 3111);
            alchCounter++;
            // From the 8th cast in a row each cast flips between the Magic and Inventory tabs;
            // past 15 the bot stops.
            if (alchCounter > 15) {
                stopBot();
            } else if (alchCounter > 7) {
                if (!ControlPanelTab.MAGIC.isOpen()) {
                    if (ControlPanelTab.MAGIC.open()) Execution.delay(333, 555);
                } else if (ControlPanelTab.INVENTORY.open()) Execution.delay(333, 555);
            }
        }
    }

    boolean mustBank = false;
    boolean mustHop = false;
    int storedWorld = Worlds.getCurrent();
    Timer storedTimer = new Timer(999999999);
    Timer guestTimer = new Timer(999999999);

    boolean extraActions() {
        // A levelLimit of -1 is replaced by 7 only for the varrock-dark arena.
        if (myBotField.levelLimit == -1 && myBotField.arenaName.equals("varrock-dark")) {
            myBotField.levelLimit = 7;
        }

        // Enabling genie handler and ignoring game loop until lamp is used
        if (Inventory.contains(Pattern.compile("Lamp"))) {
            myFlicker.prayerEnabled = false;
            Npc myGenie = Npcs.newQuery().names("Genie").results().first();
            if (myGenie != null) {
                GameEvents.Universal.GENIE_HANDLER.disable();
            } else if (!myBotField.inCombat) {
                GameEvents.Universal.GENIE_HANDLER.enable();
                return true;
            }
        } else if (!GameEvents.Universal.GENIE_HANDLER.isEnabled()) {
            Npc myGenie = Npcs.newQuery().names("Genie").results().first();
            if (myGenie == null) {
                GameEvents.Universal.GENIE_HANDLER.enable();
                return true;
            }
        }

        // disabling prayer flick outside the arena
        if (!combatSense.playerInArena()) myFlicker.prayerEnabled = false;

         ////    SUPPORT METHODS GO HERE     ////

        // triggers break handler
        myAssist.breakHandler(myFlicker);

        // triggers session timer
        myAssist.sessionTimer(-69);

        // toggles run
        myAssist.toggleRun();

        // accepts a new world as the stored one after it has been kept for a while
        if (storedWorld != Worlds.getCurrent()) {
            // A new world becomes the stored one only after 73000 ms (73 s) there; until then any
            // other player in the arena sets mustHop.
            if (!storedTimer.isRunning()) storedTimer.start();
            else if (storedTimer.getElapsedTime() > 73000) {
                storedWorld = Worlds.getCurrent();
                storedTimer.stop();
            }
        }

        // deciding when to bank or hop while in the arena
        if (combatSense.playerInArena()) {
            if (!mustBank && lootSense.getLowPriorityList() != null) {
                int lowCounter = 0;
                // Each listed name counts once, however many of that item are held; banking starts
                // once the count reaches minEmptySlots.
                for (String name : lootSense.getLowPriorityList()) {
                    if (Inventory.contains(name)) lowCounter++;
                    // check for low priority or soon to run out items and calculate how close we are to running out of inventory spaces
                    if (lowCounter >= minEmptySlots) {
                        myFlicker.prayerEnabled = false;
                        mustBank = true;
                    }
                }
            }
            if (Inventory.getEmptySlots() <= minEmptySlots) {
                myFlicker.prayerEnabled = false;
                mustBank = true;
            }
            // make mustHop = true if another player attacks my targets, is met in a freshly joined world or stays too long
            if (Players.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).results().size() > 1) {
                if (combatSense.isGuestAttacking()) {
                    System.out.println("There is a player attacking my targets");
                    mustHop = true;
                    Execution.delay(8888, 11111);
                }
                if (storedWorld != Worlds.getCurrent()) {
                    System.out.println("Player in new world");
                    mustHop = true;
                }
                // The guest timer measures how long other players stay; past 192000 ms (3.2
                // minutes) the bot hops even if they never attack.
                if (!guestTimer.isRunning()) guestTimer.start();
                else if (guestTimer.getElapsedTime() > 192000) {
                    System.out.println("Guest time exceeded");
                    mustHop = true;
                }
            } else if (guestTimer.isRunning()) {
                // Resetting and stopping it when the arena empties makes the next visitor start
                // from zero.
                guestTimer.reset();
                guestTimer.stop();
            }
        }
        // hopping out of combat if mustHop and Bank is closed
        if (mustHop && !myBotField.inCombat && combatSense.getTargetedList().size() == 0 && !Bank.isOpen()) {
            // Flicking is turned off with a short wait before the hop starts.
            if (myFlicker.prayerEnabled) {
                myFlicker.prayerEnabled = false;
                Execution.delay(1111, 1333);
            }
            int currentWorld = Worlds.getCurrent();
            if (ChatDialog.isOpen()) {
                // presses the '2' key to answer the open dialog
                Keyboard.pressKey(KeyEvent.VK_2);
                Execution.delay(50);
                Keyboard.releaseKey(KeyEvent.VK_2);
                Execution.delay(4444);
                // The wait also ends if a dialog opens, so that the next loop answers it through
                // the ChatDialog branch instead of starting a new hop.
                Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                if (Worlds.getCurrent() != currentWorld) {
                    storedWorld = Worlds.getCurrent();
                    Execution.delay(5555, 7777);
                    // mustHop is cleared only when the new world's arena holds no one but the
                    // local player; otherwise the next loop hops again.
                    if (Players.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).results().size() <= 1) mustHop = false;
                }
            } else if (WorldHop.hopToRandom(Worlds.getCurrentOverview().isMembersOnly())) {
                Execution.delayUntil(() -> Worlds.getCurrent() != currentWorld || ChatDialog.isOpen(), 14000, 17000);
                if (Worlds.getCurrent() != currentWorld) {
                    storedWorld = Worlds.getCurrent();
                    Execution.delay(5555, 7777);
                    if (Players.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).results().size() <= 1) mustHop = false;
                }
            }
            if (!mustHop && ControlPanelTab.WORLD_HOP.isOpen()) {
                if (ControlPanelTab.INVENTORY.open()) Execution.delay(777, 1111);
            }
            // Returning true whenever a hop is attempted makes mainGo skip banking, looting and
            // combat for this loop.
            return true;
        }
        return false;
    }

    void stopBot() {
        System.out.println("Stopping Bot");
        Environment.getBot().pause();
        Execution.delay(10000);
        Environment.getBot().stop("Stopping");
    }

    //           ///    BANKING STUFF GOES DOWN HERE   ////
    InterfaceComponent bankIC = null;
    GameObject myBank = null;

    public boolean groupBankIsOpen() {
        bankIC = Interfaces.getAt(724, 34);
        if (bankIC == null) return false;
        return bankIC.isVisible();
    }

    public void openBank() {
        bankIC = Interfaces.getAt(12, 8);
        if (bankIC != null) {
            DirectInput.send(MenuAction.forInterfaceComponent(bankIC, "Group Storage"));
            Execution.delayUntil(this::groupBankIsOpen, 4444, 6666);
            Execution.delay(222, 555);
            // A plain bank still open after asking for group storage counts as an error and is
            // followed by a long pause.
            if (Bank.isOpen()) {
                errorCount++;
                Execution.delay(5555, 8888);
            }
        }
    }

    public void openBooth(Area bankLocation) {
        // behaviorNum 0 picks the nearest booth, any other value a random one.
        if (myAssist.behaviorNum == 0) myBank = GameObjects.newQuery().within(bankLocation).actions("Bank").results().nearestTo(myPlayer);
            else myBank = GameObjects.newQuery().within(bankLocation).actions("Bank").results().random();
        if (myBank != null) {
            DirectInput.send(MenuAction.forGameObject(myBank, "Bank"));
            Execution.delayUntil(Bank::isOpen, 28444, 36444);
            Execution.delay(111, 333);
        } else if (!bankLocation.contains(myPlayer)) {
            Coordinate runTile = bankLocation.getRandomCoordinate();
            DirectInput.sendMovement(runTile);
            Execution.delayUntil(() -> bankLocation.contains(myPlayer));
            Execution.delay(111,  333);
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
        // Tries the deposit button at 12,42 first and then the group storage one at 724,18; the
        // assert is checked only with assertions enabled.
        if (ifc == null) ifc = Interfaces.getAt(724,18);
        assert ifc != null;
        DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Deposit inventory"));
        // The wait is short because this only needs the deposit to register, not the whole bank
        // session.
        Execution.delayUntil(Inventory::isEmpty, 333, 555);
        if (groupBankIsOpen()) Execution.delay(555, 777);
    }
    //////   BANKING ENDS HERE     //////

    // Create your areas here
    Area ruinsArea = new Area.Rectangular(new Coordinate(2997, 5784, 0), new Coordinate(3007, 5794, 0));
    Area golemSpawnArea = new Area.Rectangular(new Coordinate(2997, 5784, 0), new Coordinate(3007, 5794, 0));
    /**
     * Same x range as the spawn area but reaching 4 tiles further south, from 5780 instead of
     * 5784.
     */
    Area golemFightArea = new Area.Rectangular(new Coordinate(2997, 5780, 0), new Coordinate(3007, 5794, 0));
    Area nodeArea = new Area.Rectangular(new Coordinate(3090, 3006, 0), new Coordinate(3121, 3037, 0));
    /**
     * Lies inside nodeArea, sharing its south-west corner.
     */
    Area boarArea = new Area.Rectangular(new Coordinate(3090 , 3006, 0), new Coordinate(3109, 3017, 0));
}
