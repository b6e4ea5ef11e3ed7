package crafting;

import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.RuneScape;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.WorldOverview;
import com.runemate.game.api.hybrid.local.Worlds;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.Shop;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.local.hud.interfaces.WorldHop;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.queries.InterfaceComponentQueryBuilder;
import com.runemate.game.api.hybrid.queries.results.WorldQueryResults;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.regex.Pattern;

public class SolidSilver extends LoopingBot
{
    Player myPlayer;
    @Override
    public void onStart(String... args)
    {
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
    }
    int behaviorNum = 0;
    int worldNum = 0;
    @Override
    public void onLoop()
    {
        try{
            mainGo();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void mainGo() {
        myPlayer = Players.getLocal();
        worldNum = Worlds.getCurrent();

        behaviorChange();

        if (extraActions()) {
            return;
        }
        if (safety()) {
            return;
        }

        if (Inventory.newQuery().names("Silver bar", "Unstrung symbol").results().first() == null &&
                !Inventory.isFull() && !isSelling()
        ) {
            mineSilver();
        } else
        if (Inventory.newQuery().names("Silver ore", "Silver bar").results().first() != null &&
                Inventory.isFull() && !isSelling()
        ) {
            smeltSilver();
        } else
        if (Inventory.contains("Unstrung symbol") || isSelling()) {
            sellSilver();
        }
    }
    public void mineSilver() {
        Area playerProximtyArea = new Area.Rectangular(
                new Coordinate(myPlayer.getPosition().getX() - 4, myPlayer.getPosition().getY() - 4, 0),
                new Coordinate(myPlayer.getPosition().getX() + 4, myPlayer.getPosition().getY() + 4, 0)
        );
        Coordinate playerCorner = new Coordinate(myPlayer.getPosition().getX() - 3, myPlayer.getPosition().getY() - 3, 0);
        if (myPlayer.getPosition().getY() >= 3310) {
            playerCorner = myPlayer.getPosition();
        }

        GameObject silverRock = GameObjects.newQuery().within(mineArea).names("Silver rocks").results().nearestTo(playerCorner);
        if (behaviorNum == 1 && (10 + redundantInt) > Random.nextInt(150)) {
            silverRock = GameObjects.newQuery().within(playerProximtyArea).names("Silver rocks").results().random();
        }
        int numOfRocks = GameObjects.newQuery().within(mineArea).names("Silver rocks").results().size();
        if (!Inventory.isFull()) {
            if (silverRock != null && silverRock.isVisible() && silverRock.interact("Mine")) {
                Area currentArea = silverRock.getArea();
                Execution.delayUntil(()
                                -> (GameObjects.newQuery().within(currentArea).names("Rocks").results().first() != null || playerIsIdle()),
                        23000, 47000);
                customWait();
                idleTimer.stop();
            } else
            if (mineArea.contains(myPlayer) || mineEntrance.contains(myPlayer)) {
                if (numOfRocks == 0) {
                    Execution.delay(222, 444);
                    numOfRocks = GameObjects.newQuery().within(mineArea).names("Silver rocks").results().size();
                    if (numOfRocks == 0) {
                        mustHop = true;
                    }
                }
            } else
            if (!(Inventory.contains("Silver ore"))) {
                customRun(mineEntrance);
            }
        }
    }
    public void smeltSilver() {
        GameObject furnace = GameObjects.newQuery().within(smeltArea).names("Furnace").results().first();

        if (Inventory.isFull() && (Inventory.contains("Silver ore") || Inventory.contains("Silver bar"))) {
            InterfaceComponent makeSilverBar = new InterfaceComponentQueryBuilder().actions("Smelt").names("Silver bar").results().first();
            if (makeSilverBar != null) {
                if (makeSilverBar.interact("Smelt")) {
                    Execution.delayUntil(() -> (!Inventory.contains("Silver ore") || playerIsIdle()), 85000, 97000);
                    idleTimer.stop();
                    if (behaviorNum != 0) {
                        Execution.delay(1111, 21111);
                    }
                }
            } else {
                InterfaceComponent makeHoly = new InterfaceComponentQueryBuilder().actions("Craft").names("Holy symbol").results().first();
                if (makeHoly != null) {
                    if (makeHoly.interact("Craft")) {
                        Execution.delayUntil(() -> (!Inventory.contains("Silver bar") || playerIsIdle()), 65000, 77000);
                        idleTimer.stop();
                        if (behaviorNum != 0) {
                            Execution.delay(1111, 21111);
                        }
                    }
                } else if (furnace != null && furnace.interact("Smelt")) {
                    Execution.delayUntil(() -> furnaceFrontArea.contains(myPlayer), 12222, 16666);
                    Execution.delayUntil(() -> new InterfaceComponentQueryBuilder().actions(Pattern.compile("Smelt|Craft")).results().first() != null, 3333, 7777);
                } else {
                    customRun(furnaceEntranceArea);
                }
            }
        }
    }
    String[] itemsToSell =
            {"Unstrung symbol", "Sapphire", "Emerald", "Ruby", "Diamond",
                    "Uncut sapphire", "Uncut emerald", "Uncut ruby", "Uncut diamond"};
    public void sellSilver() {
        Npc clerk = Npcs.newQuery().within(storeArea).actions("Trade").results().nearestTo(myPlayer);
        SpriteItem itemToSell = Inventory.newQuery().names(itemsToSell).results().first();
        if (behaviorNum == 1) {
            clerk = Npcs.newQuery().within(storeArea).actions("Trade").results().random();
        }
        if (Shop.isOpen()) {
            if (itemToSell != null) {
                if (Shop.sell(itemToSell.getDefinition().getName(), 50)) {
                    Execution.delayUntil(() -> Inventory.newQuery().names(itemToSell.getDefinition().getName()).results().first() == null, 1888, 2444);
                }
            }
        } else {
            if (Inventory.contains("Unstrung symbol")) {
                if (clerk != null && clerk.interact("Trade")) {
                    Execution.delayUntil(() -> Shop.isOpen(), 2222, 3333);
                } else if (clerk == null || !clerk.isVisible()) {
                    customRun(storeArea);
                }
            }
        }
    }
    public final Timer variantTimer = new Timer(900000000);
    public long elapsedTime = Random.nextLong(780000, 1740000);
    public int redundantInt = Random.nextInt(7);
    public void behaviorChange() {
        if (!variantTimer.isRunning()) {
            variantTimer.reset();
            variantTimer.start();
        } else if (variantTimer.getElapsedTime() > elapsedTime) {
            if (redundantInt > 0) {
                behaviorNum = Random.nextInt(0, 2);
                redundantInt--;
            } else {
                behaviorNum = Random.nextInt(0, 1);
            }
            variantTimer.stop();
            elapsedTime = Random.nextLong(780000, 1740000);
            if (behaviorNum == 2) {
                System.out.println("Redundant break");
                Execution.delay(120000, 240000);
                behaviorNum = Random.nextInt(0, 1);
            }
            System.out.println("Behavior = " + behaviorNum);
        }
    }
    public void customWait() {
        Execution.delay(222, 444);
        if (behaviorNum != 0) {
            if (redundantInt > Random.nextInt(100)) {
                Execution.delay(4444, 7777);
            }
            Execution.delay(1111, 3333);
        }
    }
    int nextRunNumber = Random.nextInt(1,25);
    public void customRun(Area targetArea) {
        if (Traversal.getRunEnergy() >= (70 + nextRunNumber) && !Traversal.isRunEnabled()) {
            if (Traversal.toggleRun()) {
                Execution.delay(400, 707);
            }
            nextRunNumber = Random.nextInt(1,25);
        }
        if (!targetArea.contains(myPlayer)) {
            BresenhamPath myPath = BresenhamPath.buildTo(targetArea.getRandomCoordinate());
            Coordinate targetCoordinate = myPath.getNext();
            int randomNum = Random.nextInt(4,6);
            if (myPath.step()) {
                if (Traversal.isRunEnabled()) {
                    Execution.delayUntil(() -> Distance.between(myPlayer, targetCoordinate) <= randomNum, 788, 1011);
                } else {
                    Execution.delayUntil(() -> Distance.between(myPlayer, targetCoordinate) <= randomNum, 1788, 3011);
                }
            }
        }
    }
    public boolean isSelling() {
        boolean rval = false;
        if (Shop.isOpen() && Inventory.newQuery().names(itemsToSell).results().first() != null) {
            rval = true;
        }
        return rval;
    }
    Timer idleTimer = new Timer(100000000);
    public boolean playerIsIdle() {
        boolean rval = false;
        if (!idleTimer.isRunning()){
            idleTimer.reset();
            idleTimer.start();
        } else if (myPlayer.getAnimationId() == -1 && !myPlayer.isMoving()) {
            if (idleTimer.getElapsedTime() > 6666) {
                rval = true;
                idleTimer.stop();
            }
        } else {
            idleTimer.stop();
        }
        return rval;
    }
    public boolean safety() {
        // A closed door at the furnace or the store triggers a world hop
        if (GameObjects.newQuery().within(furnaceDoor, storeDoor).names("Door").actions("Open").results().first() != null) {
            Execution.delay(1111, 3333);
            mustHop = true;
        }
        return false;
    }
    boolean extraActions() {
        if (RuneScape.isLoggedIn() && !RuneScape.isDisconnected()) {
            if (mustHop) {
                int currentWorld = Worlds.getCurrent();
                if (ChatDialog.isOpen()) {
                    InterfaceComponent ifc =
                            Interfaces.newQuery().actions("Switch world").results().random();
                    if (ifc != null) {
                        Execution.delay(333, 777);
                        DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Switch world"));
                        Execution.delay(777, 1111);
                        Execution.delay(4444);
                        Execution.delayUntil(()
                                -> (Worlds.getCurrent() != currentWorld || ChatDialog.isOpen()), 14000, 17000);
                        if (Worlds.getCurrent() != currentWorld) {
                            Execution.delay(6666, 7777);
                            mustHop = false;
                        }
                    }
                } else if (worldSelector()) {
                    Execution.delayUntil(() -> (Worlds.getCurrent() != currentWorld || ChatDialog.isOpen()), 14000, 17000);
                    if (Worlds.getCurrent() != currentWorld) {
                        hopCounter++;
                        Execution.delayUntil(() -> !RuneScape.isLoggedIn(), 6666, 7777);
                        Execution.delayUntil(() -> (RuneScape.isLoggedIn() && Objects.requireNonNull(Players.getLocal()).isVisible()), 6666, 7777);
                        mustHop = false;
                    }
                }
                return true;
            }
            return false;
        } else {
            GameEvents.Universal.LOGIN_HANDLER.disable();
            Execution.delay(55555, 95000);
            GameEvents.Universal.LOGIN_HANDLER.enable();
            Execution.delayUntil(RuneScape::isLoggedIn, 4444, 6666);
            return true;
        }
    }
    ArrayList<Integer> myWorlds = null;
    ArrayList<Integer> selectedWorlds = null;
    ArrayList<Integer> memberWorlds = new ArrayList<>();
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
                selectedWorlds = new ArrayList<>(Arrays.asList(freeWorlds));
                System.out.println("My Worlds = " + selectedWorlds);
                System.out.println("Size = " + selectedWorlds.size());
                Collections.shuffle(selectedWorlds);
            }
            if (myWorlds == null) {
                myWorlds = new ArrayList<>();
                myWorlds.addAll(selectedWorlds);
            } else if (worldCounter >= myWorlds.size()) {
                worldCounter = 0;
                firstWorlds.clear();
                lastWorlds.clear();
                int rIndex = myWorlds.size();

                firstWorlds.addAll(myWorlds.subList(0, lastLimit));
                lastWorlds.addAll(myWorlds.subList(lastLimit, rIndex));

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
            return WorldHop.hopTo(myWorlds.get(++worldCounter -1));
        } else {
            if (worldCounter > (memberWorlds.size() - 1)) {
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
            return WorldHop.hopTo(memberWorlds.get(++worldCounter -1));
        }
    }

    Integer[] freeWorlds =
            {316, 326, 335,
                    371, 379, 380,
                    382, 383, 384,
                    394, 397, 398,
                    399, 417, 418,
                    430, 431, 433,
                    435, 436, 437,
                    451, 452, 453,
                    454, 455, 456,
                    469, 475, 476,
                    483, 497, 498,
                    499, 500, 501,
                    537, 544, 545,
                    546, 547, 552,
                    553, 554, 555,
                    571, 575
            };

    Area mineArea = new Area.Rectangular(
            new Coordinate(3293, 3300, 0),
            new Coordinate(3303, 3314, 0)
    );
    Area mineEntrance = new Area.Rectangular(
            new Coordinate(3295, 3281, 0),
            new Coordinate(3302, 3292, 0)
    );
    Area smeltArea = new Area.Rectangular(
            new Coordinate(3272, 3184, 0),
            new Coordinate(3249, 3188, 0)
    );
    Area furnaceFrontArea = new Area.Rectangular(
            new Coordinate(3274, 3184, 0),
            new Coordinate(3274, 3188, 0)
    );
    Area furnaceEntranceArea = new Area.Rectangular(
            new Coordinate(3285, 3184, 0),
            new Coordinate(3290, 3188, 0)
    );
    Area storeArea = new Area.Rectangular(
            new Coordinate(3312, 3178, 0),
            new Coordinate(3318, 3186, 0)
    );
    Area furnaceDoor = new Area.Rectangular(
            new Coordinate(3279, 3184, 0),
            new Coordinate(3280, 3186, 0)
    );
    Area storeDoor = new Area.Rectangular(
            new Coordinate(3310, 3182, 0),
            new Coordinate(3312, 3184, 0)
    );
}
