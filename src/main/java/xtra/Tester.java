/*
 * A looping bot whose every loop runs foundrySearch, an interface probe that keeps its state in
 * fields across loops. On the first loop it records the components in an ID range with their x
 * positions. On a later loop it prints the components whose x has changed since then. The other
 * methods are helpers: a visibility diff of all components, a text search, star mining, alching,
 * fletching and selling. A background thread presses space, and it is shared with onStop and the
 * pause state through the volatile auxThread field.
 */
package xtra;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.Mouse;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.local.hud.InteractablePoint;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.queries.results.InterfaceComponentQueryResults;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.osrs.local.hud.interfaces.Magic;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import special.Assist;
import special.SpecialActions;

/**
 * The framework calls onStart once, then onLoop again and again until the bot stops.
 */
public class Tester extends LoopingBot {

    @Override
    public void onStart(String... args) {

        // Turns off the client's login game event while this bot runs.
        GameEvents.Universal.LOGIN_HANDLER.disable();
        SpecialActions test = new SpecialActions();
    }

    Player myPlayer = null;
    Assist myAssist = new Assist();
    Area myArea = null;
    /**
     * These are read once, when the bot object is built, from inventory slots 0 and 1, and are
     * never refreshed; fletch, fletch2 and sell act on these captured items.
     */
    SpriteItem item01 = Inventory.getItemIn(0);
    SpriteItem item02 = Inventory.getItemIn(1);

    InterfaceComponent ifc = null;
    SpriteItem myItem = null;
    InteractablePoint myPoint = null;

    public void onLoop() {

        // Any exception from main is printed and swallowed, so onLoop returns normally and the
        // framework keeps calling it.
        try {
            main();
        } catch (Exception c) {
            c.printStackTrace();
        }

    }

    Area chinArea = null;
    int index = 0;
    /**
     * These lists outlive a single loop. foundrySearch uses myList and myList3, while
     * componentSearch uses all three, so each phase is picked by which lists are still empty.
     */
    ArrayList<InterfaceComponent> myList = new ArrayList<InterfaceComponent>();
    ArrayList<InterfaceComponent> myList2 = new ArrayList<InterfaceComponent>();
    ArrayList<InterfaceComponent> myList3 = new ArrayList<InterfaceComponent>();

    void main() {
        foundrySearch();
    }

    /**
     * Prints each coordinate of givenArea, one per line, to standard output.
     */
    public Area adjustArea(Area givenArea) {
        Area returnArea = null;
        List<Coordinate> areaList = givenArea.getCoordinates();

        for (Coordinate x : areaList) {
            System.out.println(x);

        }

        return returnArea;
    }

    InterfaceComponent myComp = null;
    /**
     * Item names that getOre accepts.
     */
    String[] oreList = {

            "Coal",
            "Gold ore",
            "Mithril ore",
            "Adamantite ore",
            "Runite ore",
            "Golden nugget",

    };
    /**
     * Holds, at the same index as myList, the x of each component's bounds when it was first
     * collected.
     */
    ArrayList<Integer> staticList = new ArrayList<Integer>();
    void foundrySearch() {

        InterfaceComponentQueryResults results = Interfaces.newQuery().results();
        if (myList.isEmpty()) {
            for (InterfaceComponent ifc : results) {

                // The ID bounds are inclusive, and myList and staticList are appended together so
                // their indexes stay aligned.
                if (ifc.getId() >= 49413144 && ifc.getId() <= 49415226) {
                    myList.add(ifc);
                    staticList.add(ifc.getBounds().x);
                }
            }
            System.out.println("List1 Done");

        } else if (myList3.isEmpty()) {
            for (int i = 0; i < myList.size(); i++) {
                // Index i in both lists refers to the same component, so a component that sat at
                // x=120 and now sits at x=180 is added to myList3.
                if (myList.get(i).getBounds().x != staticList.get(i)) {
                    myList3.add(myList.get(i));
                }
            }
            System.out.println("List3 Done");
            System.out.println("---NEW--- Index+ID+Text+Bounds+SpriteID+Layer");
            for (InterfaceComponent ifc : myList3) {
                System.out.println(ifc + ":::" + ifc.getId() + ":::" + ifc.getText() + ":::" + ifc.getBounds() + ":::" + ifc.getSpriteId() + ":::" + ifc.getLayer());
            }
            System.out.println("---END---");
        }
        // If no component has moved, myList3 stays empty and the comparison is repeated on the
        // next loop; once it is filled, later loops only wait.
        Execution.delay(5555);

    }
    /**
     * Works in three loops: it snapshots the visible components, snapshots them again, then keeps
     * those in the second snapshot that are not in the first.
     */
    void componentSearch() {

        InterfaceComponentQueryResults results = Interfaces.newQuery().results();
        if (myList.isEmpty()) {
            for (InterfaceComponent ifc : results) {
                if (ifc.isVisible()) {
                    myList.add(ifc);
                }
            }
            System.out.println("List1 Done");

        } else if (myList2.isEmpty()) {
            for (InterfaceComponent ifc : results) {
                if (ifc.isVisible()) {
                    myList2.add(ifc);
                }
            }
            System.out.println("List2 Done");
        } else if (myList3.isEmpty()) {
            for (InterfaceComponent ifc : myList2) {
                // Membership relies on InterfaceComponent's equals, so a component counts as new
                // only if no equal one was visible in the first snapshot.
                if (!myList.contains(ifc)) {
                    myList3.add(ifc);
                }
            }
            System.out.println("Size= " + myList3.size());
        }

        // Once myList3 is filled, it is printed again on every later loop.
        if (!myList3.isEmpty()) {
            System.out.println("---NEW--- Index+ID+Text+Bounds+SpriteID");
            for (InterfaceComponent ifc : myList3) {
                System.out.println(ifc + ":::" + ifc.getId() + ":::" + ifc.getText() + ":::" + ifc.getBounds() + ":::" + ifc.getSpriteId());
            }
            System.out.println("---END---");
        }

        Execution.delay(5000);

    }

    /**
     * Collects every component whose text contains "Welcome", prints them, then pauses the bot so
     * the output can be read.
     */
    void textSearch() {
        InterfaceComponent ifc = Interfaces.newQuery().results().first();
        InterfaceComponentQueryResults list = Interfaces.newQuery().results();
        ArrayList<InterfaceComponent> newList = new ArrayList<InterfaceComponent>();
        for (InterfaceComponent item : list) {
            if (item != null) {
                if (item.getText() != null) {
                    if (item.getText().contains("Welcome")) {
                        newList.add(item);
                    }
                }
            }
        }

        for (InterfaceComponent item : newList) {
            System.out.println(item);
        }

        Environment.getBot().pause();
    }

    /**
     * Mines the first crashed star found and waits while the player works it.
     */
    void mineStar() {
        myPlayer = Players.getLocal();
        GameObject myStar = GameObjects.newQuery().names("Crashed Star", "Crashed star").results().first();
        if (myStar != null) {
            // The star's area is captured before the click, so the wait can look for the star in
            // that same spot even after the GameObject reference is gone.
            Area tempArea = myStar.getArea();
            if (myStar.interact("Mine")) {
                myAssist.resetIdleTimer();
                // The wait ends when no star is left in that area or when Assist reports the
                // player idle; its timeout falls between 180000 and 250000 ms.
                Execution.delayUntil(() -> GameObjects.newQuery().within(tempArea).names("Crashed Star", "Crashed star").results().first() == null || myAssist.playerIsIdle(), 180000, 250000);
            }

        }

    }

    /**
     * Scans slots 0 to 27 in order and returns the first item whose name is in oreList, or null if
     * there is none.
     */
    SpriteItem getOre() {
        ArrayList<String> stringList = new ArrayList<String>();
        Collections.addAll(stringList, oreList);
        for (int i = 0; i < 28; i++) {
            SpriteItem spriteItem = Inventory.getItemIn(i);
            if (spriteItem != null && stringList.contains(spriteItem.getDefinition().getName())) {
                return spriteItem;
            }
        }
        return null;
    }

    boolean inventoryIsClean() {
        boolean rval = false;
        // Besides the oreList names, this also checks for Pay-dirt, so an inventory holding only
        // Pay-dirt is not clean.
        if (!Inventory.contains("Coal") && !Inventory.contains("Gold ore") && !Inventory.contains("Mithril ore") && !Inventory.contains("Adamantite ore") && !Inventory.contains("Runite ore") && !Inventory.contains("Golden nugget") && !Inventory.contains("Pay-dirt")) {
            rval = true;
        }
        return rval;
    }




    /**
     * getItemToAlch rescans the inventory on each call. The 2888 to 3111 ms wait then spaces out
     * the casts.
     */
    void alcher(){
        if (getItemToAlch() != null){
            DirectInput.sendSpellCastOn(Magic.HIGH_LEVEL_ALCHEMY, getItemToAlch());
            System.out.println("Alching " + getItemToAlch().getDefinition().getName());
            Execution.delay(2888,3111);

        }

    }

    /**
     * Returns the first noted item by slot order, or null when no slot holds one.
     */
    public SpriteItem getItemToAlch(){

        SpriteItem returnItem = null;

        for (int i = 0; i < 28; i++) {
            if (Inventory.getItemIn(i) != null && (Inventory.getItemIn(i).getDefinition().isNoted())) {
                returnItem = Inventory.getItemIn(i);
                break;
            }
        }

        return returnItem;
    }

    void fletch () {
        myPlayer = Players.getLocal();
        if (myArea == null) {
            // Builds, only once, a 3x3 square centred on the player; a player at (3200, 3200, 0)
            // gives corners (3199, 3199) and (3201, 3201).
            myArea = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX() - 1, myPlayer.getPosition().getY() - 1, myPlayer.getPosition().getPlane()), new Coordinate(myPlayer.getPosition().getX() + 1, myPlayer.getPosition().getY() + 1, myPlayer.getPosition().getPlane()));
        }

        if (item01 != null && item02 != null) {
            Execution.delay(5, 12);
            // Clicks the two captured items one after the other, with a 5 to 12 ms pause before
            // each click.
            item01.click();
            Execution.delay(5, 12);
            item02.click();

        }

    }
    void fletch2 () {

        myPlayer = Players.getLocal();
        if (myArea == null) {
            myArea = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX() - 1, myPlayer.getPosition().getY() - 1, myPlayer.getPosition().getPlane()), new Coordinate(myPlayer.getPosition().getX() + 1, myPlayer.getPosition().getY() + 1, myPlayer.getPosition().getPlane()));
        }

        // Starts or keeps the space-pressing thread running before the item-on-item use is sent.
        runThread();
        if (item01 != null && item02 != null) {
            DirectInput.sendItemUseOn(item01, item02);
            Execution.delay(5, 12);
        }

    }


    void sell () {
        if (!item01.isHovered()) {
            item01.hover();
        }
        // Clicks only when the hovered item's menu offers "Sell 50".
        if (Menu.contains("Sell 50")) {
            Mouse.click(Mouse.Button.LEFT);
        }

    }


    boolean pauseKey = false;

/**
 * Written by the bot thread, onStop and the helper thread, and volatile so that each thread sees
 * the others' null assignments and the helper loop can end.
 */
private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }

    /**
     * Starts a background loop that presses space, holds it 50 ms and releases it, for as long
     * as the bot is not paused. On pause the loop clears auxThread and so ends itself.
     */
    private void runThread(){

        Runnable runnable = () -> {

            while (auxThread != null) {

                try {
                    if (!Environment.getBot().isPaused()) {

                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        // Space is held for 50 ms per press, and the loop repeats with no gap
                        // between releases.
                        Thread.sleep(50);
                        Keyboard.releaseKey(KeyEvent.VK_SPACE);

                    } else {
                        // Pausing the bot clears the field, so the while test fails and the thread
                        // ends; a later runThread call then creates a new thread.
                        auxThread = null;
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }

            }

        };

        if (auxThread == null) {
            auxThread = new Thread(runnable);
        }

        // Starts the thread only when it is not already running, so repeated fletch2 calls share
        // one presser.
        if (!auxThread.isAlive()) {

            auxThread.start();

        }
    }

    /**
     * Six rectangles on plane 0, each defined by two opposite corner coordinates.
     */
    Area[] areaList = {
            new Area.Rectangular(new Coordinate(3017, 9702, 0), new Coordinate(3020, 9706, 0)),
            new Area.Rectangular(new Coordinate(3017, 9699, 0), new Coordinate(3021, 9701, 0)),
            new Area.Rectangular(new Coordinate(3022, 9700, 0), new Coordinate(3025, 9701, 0)),
            new Area.Rectangular(new Coordinate(3022, 9698, 0), new Coordinate(3026, 9699, 0)),
            new Area.Rectangular(new Coordinate(3026, 9700, 0), new Coordinate(3029, 9703, 0)),
            new Area.Rectangular(new Coordinate(3026, 9704, 0), new Coordinate(3029, 9707, 0)),
    };


}
