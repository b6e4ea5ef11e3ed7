package fishing;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.osrs.local.hud.interfaces.Magic;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.tree.LeafTask;
import com.runemate.game.api.script.framework.tree.TreeBot;
import com.runemate.game.api.script.framework.tree.TreeTask;

import java.awt.event.KeyEvent;

import special.Assist;

public class Fishing extends TreeBot {

    @Override
    public void onStart(String... args) {
        setLoopDelay(100, 200);
        // With the login handler off, the bot does not log back in by itself after a logout.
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
        // One LeafTask holds all state, so these fields persist from one execute call to the next.
        return new LeafTask() {
            Player myPlayer;
            Area workArea = null;
            Npc myFishSpot;
            GameObject myAltar;
            GameObject myFire;
            //types of modes needed
            Boolean prayFishing = false; //prepare fish and offer them at the altar instead of cooking
            Boolean dropRaw = false; //drop raw fish instead of cooking
            //inventory set up
            String[] cookedList = {"Burnt fish", "Burnt shrimp", "Salmon", "Trout", "Shrimps", "Anchovies", "Guppy", "Cavefish", "Tetra"};
            String[] rawList = {"Raw trout", "Raw salmon", "Raw shrimps", "Raw anchovies", "Raw guppy", "Raw cavefish", "Raw tetra"};
            String myAction = "Lure";
            Boolean flyFish = false; //workflow is different then
            // Drawn once per run; it shifts every random threshold below by the same small amount.
            int variantSeed = Random.nextInt(-2, 2); //used as global variant for all the humanization

            int startLevel = 1;

            int errorCount = 0;


            @Override
            public void execute() {
                // A null anywhere in one loop (e.g. no local player yet) is printed and the loop
                // simply runs again next tick.
                try {
                    mainGo();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }

            public void mainGo() {
                setupBot();
                runThread();
                int messageBox = 1;
                myAssist.sessionTimer(messageBox);

                behaviorChange();

                if(alchItem()) {
                    return;
                }

                // errorCount rises on every drop pass and is reset only after clicking a fishing
                // spot, so four drop passes in a row without fishing pause the bot; the rest of
                // this loop still runs.
                if(errorCount >= 4)
                {
                    System.out.println("Dropping Error");
                    Environment.getBot().pause();
                }


                // Fishing needs a free slot and no item from cookedList, so leftover cooked or
                // burnt fish are always dropped or offered before fishing again.
                if(!Inventory.isFull() && Inventory.newQuery().names(cookedList).results().first() == null) { //if we have cooked fish, don't fish

                    if(myFishSpot != null) {
                        myFishSpot.hover();
                        Execution.delay(222,333);
                        DirectInput.send(MenuAction.forNpc(myFishSpot, myAction));
                        Execution.delay(4000, 7000);
                        errorCount = 0;
                        // The wait ends when the inventory fills, a dialog appears, no spot is
                        // left on the tiles around the player (plane 0 only), or the player
                        // stops animating; it gives up after 200–240 s.
                        if (Execution.delayUntil(() -> Inventory.isFull() || ChatDialog.getContinue() != null || Npcs.newQuery().within(new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX()-1, myPlayer.getPosition().getY()-1, 0), new Coordinate(myPlayer.getPosition().getX()+1, myPlayer.getPosition().getY()+1, 0))).names("Rod Fishing spot", "Fishing spot").results().first() == null || myPlayer.getAnimationId() == -1, 200000, 240000)) {
                            int breakTime = Random.nextInt(1,200);
                            // With a seed of 0, only draws of 196–200 take the long 60–80 s pause.
                            if(breakTime > 195 + variantSeed){
                                Execution.delay(60000,80000);
                            }
                            else{
                                Execution.delay(1000,14000);
                            }
                        }
                    }

                } else if(Inventory.isFull() && (Equipment.contains("Fancy boots") || dropRaw == true)) {

                    if(!ControlPanelTab.INVENTORY.isOpen()) { ControlPanelTab.INVENTORY.getComponent().click(); }
                    myAssist.directDropper(rawList);
                    errorCount++;

                } else if(Inventory.isFull() && Inventory.newQuery().names(rawList).results().first() != null) {

                    // The wait below ends as soon as one raw type is gone, so the next loop clicks
                    // the fire again for the remaining types.
                    int oldTypeNumber = countRawTypes();
                    // When nextInt returns 1, the range collapses to exactly 1111 ms.
                    Execution.delay(1111, 1111 * Random.nextInt(1, 4));

                    if (prayFishing == false && myFire != null) {
                        myFire.hover();
                        Execution.delay(222,333);
                        DirectInput.send(MenuAction.forGameObject(myFire, "Cook"));
                        Execution.delay(2222, 5555);
                        Execution.delayUntil(() -> ChatDialog.getContinue() != null || Inventory.newQuery().names(rawList).results().first() == null || countRawTypes() < oldTypeNumber, 55000, 70000);

                    } else if(myFire != null) {

                        myFire.hover();
                        Execution.delay(222,333);
                        DirectInput.send(MenuAction.forGameObject(myFire, "Prepare-fish"));
                        Execution.delay(2222, 5555);
                        Execution.delayUntil(() -> ChatDialog.getContinue() != null || Inventory.newQuery().names(rawList).results().first() == null || countRawTypes() < oldTypeNumber, 55000, 70000);
                    }

                } else if(!(prayFishing) && Inventory.newQuery().names(rawList).results().first() == null) { //cooking and empty of raw fish - drop

                    if(!ControlPanelTab.INVENTORY.isOpen()) { ControlPanelTab.INVENTORY.getComponent().click(); }
                    myAssist.directDropper(cookedList);
                    errorCount++;

                    // With a seed of 0, about 10 in 120 drop passes take the longer pause.
                    if (10 + variantSeed > Random.nextInt(0, 120 + variantSeed)) {
                        Execution.delay(3333, 8888);
                    } else{
                        Execution.delay(1111, 3333);
                    }

                } else {

                    // myAltar is only looked up in pray mode, so outside it this branch does
                    // nothing.
                    int oldTypeNumber = countCookedTypes();
                    Execution.delay(777, 1111 * Random.nextInt(1, 4));

                    if (myAltar != null) {
                        myAltar.hover();
                        Execution.delay(222,333);
                        DirectInput.send(MenuAction.forGameObject(myAltar, "Offer-fish"));
                        Execution.delay(2222, 5555);
                        Execution.delayUntil(() -> ChatDialog.getContinue() != null || Inventory.newQuery().names(cookedList).results().first() == null || countCookedTypes() < oldTypeNumber, 55000, 70000);

                        if (countCookedTypes() == 0 && 10 + variantSeed > Random.nextInt(0, 120 + variantSeed)) {
                            Execution.delay(3333, 8888);
                        }else{
                            Execution.delay(1111, 3333);
                        }
                    }
                }

            }

            void setupBot() {
                myPlayer = Players.getLocal();

                // Once set, dropRaw is never cleared, so closing the music tab later has no
                // effect.
                if(ControlPanelTab.MUSIC_PLAYER.isOpen()){ dropRaw = true; } //music tab open switches to dropping raw fish

                // Runs only on the first loop: a 31x31 tile square centred on the start tile, and
                // the start level, are fixed for the whole run.
                if(workArea == null) { //starting work area around the player
                    workArea = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX() - 15, myPlayer.getPosition().getY() - 15, myPlayer.getPosition().getPlane()), new Coordinate(myPlayer.getPosition().getX() + 15, myPlayer.getPosition().getY() + 15, myPlayer.getPosition().getPlane()));
                    startLevel = Skill.FISHING.getBaseLevel();

                    if(camdozaalFishingArea.contains(myPlayer)) {
                        prayFishing = true;
                    }
                }


                // flyFish is never cleared, so removing the rod later keeps the fly-fishing setup.
                if(Inventory.contains("Fly fishing rod")) { //fly fishing

                    flyFish = true;

                    if(barbarianArea.contains(myPlayer)) {

                        // Inside barbarianArea it replaces the 31x31 start square for all later
                        // queries.
                        workArea = barbarianArea;

                        if(Skill.COOKING.getBaseLevel() >= 99) { //cooking maxed, just drop raw fish
                            dropRaw = true;
                        }
                    }

                }

                if(flyFish) {

                    myAction = "Lure";

                    // The bot pauses once fewer than about 50 feathers remain.
                    if (Inventory.getQuantity("Feather") < 50 + variantSeed) {
                        Environment.getBot().pause("Low feathers");
                    }
                    // With a seed of 0, about 5 in 100 loops choose a random spot instead of the
                    // nearest.
                    if(Random.nextInt(1,100) > 95 + variantSeed) { //occasionally pick a random spot instead of the nearest
                        myFishSpot = Npcs.newQuery().within(workArea).names("Rod Fishing spot").results().random();
                    } else{
                        myFishSpot = Npcs.newQuery().within(workArea).names("Rod Fishing spot").results().nearest();
                    }
                    // The first object with a Cook action, not the nearest one.
                    myFire = GameObjects.newQuery().within(workArea).actions("Cook").results().first();

                } else {    //net fishing

                    myAction = "Small Net";

                    if (Random.nextInt(1, 100) > 95 + variantSeed) { //occasionally pick a random spot instead of the nearest
                        myFishSpot = Npcs.newQuery().within(workArea).names("Fishing spot").results().random();
                    } else {
                        myFishSpot = Npcs.newQuery().within(workArea).names("Fishing spot").results().nearest();
                    }

                    if (!prayFishing) { //normal fishing, no praying
                        myFire = GameObjects.newQuery().within(workArea).actions("Cook").results().first();

                    } else { //pray fishing specific setup
                        myFire = GameObjects.newQuery().within(workArea).actions("Prepare-fish").results().nearestTo(myPlayer);
                        myAltar = GameObjects.newQuery().within(workArea).actions("Offer-fish").results().nearestTo(myPlayer);
                    }

                }
            }

            final Timer idleTimer = new Timer(8888,12222);

            // Reset and then start, so the countdown begins again from zero.
            void resetTimer()
            {
                idleTimer.reset();
                idleTimer.start();
            }

            // Returns true only once the timer has run out with no animation or movement; any
            // activity while it runs restarts it.
            boolean isIdle()
            {
                if(idleTimer.isRunning())
                {
                    if(myPlayer.getAnimationId() != -1 || myPlayer.isMoving())
                    {
                        resetTimer();
                    }

                    return false;
                }
                else
                {
                    System.out.println("Player is idle");
                    resetTimer();
                    return true;
                }
            }

            // Called every loop, but starts a thread only when none is running.
            private void runThread() {

                // keeps tapping space until the bot is paused
                Runnable runnable = () -> {
                    while (auxThread != null) {
                        try {

                            if (Environment.getBot().isPaused()) {
                                // Clearing auxThread ends the while loop, so pausing stops the key
                                // taps; the next loop after resuming starts a fresh thread.
                                auxThread = null;
                                continue;
                            }



                            // Space is held about 50 ms per tap, with no gap before the next
                            // press.
                            Keyboard.pressKey(KeyEvent.VK_SPACE);
                            Thread.sleep(50);
                            Keyboard.releaseKey(KeyEvent.VK_SPACE);

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }

                };

                /**
                 * Starts a new thread if the previous thread isn't running
                 */
                if (auxThread == null) {
                    auxThread = new Thread(runnable);
                }

                if (!auxThread.isAlive()) {

                    auxThread.start();
                }
            }

            // Counts distinct raw names present, not quantities: raw trout plus raw salmon gives
            // 2.
            private int countRawTypes() {
                int typeNumber = 0;

                for(int i = 0; i < rawList.length; i++){
                    if(Inventory.contains(rawList[i])) {
                        typeNumber++;
                    }
                }

                return typeNumber;
            }

            private int countCookedTypes() {
                int typeNumber = 0;

                for(int i = 0; i < cookedList.length; i++){
                    if(Inventory.contains(cookedList[i])) {
                        typeNumber++;
                    }
                }

                return typeNumber;
            }

            // 2 triggers a longer break
            int behaviorNum = 0;
            // The long duration lets the timer act as a stopwatch; the real limit is elapsedTime.
            public final Timer variantTimer = new Timer(900000000L);
            // 780000–1740000 ms, i.e. 13–29 minutes between behaviour changes.
            public long elapsedTime = Random.nextLong(780000, 1740000);
            public int redundantInt = Random.nextInt(7);

            // Each time elapsedTime passes, behaviorNum is redrawn and the timer stopped, so the
            // next call starts a new interval.
            public void behaviorChange() {
                if (!variantTimer.isRunning()) {
                    variantTimer.reset();
                    variantTimer.start();
                } else {
                    if (variantTimer.getElapsedTime() > elapsedTime) {
                        // Only while redundantInt is above zero can the draw reach 2, which limits
                        // how many long breaks a run can take.
                        if (redundantInt > 0) {
                            behaviorNum = Random.nextInt(0, 2);
                            redundantInt--;
                        } else {
                            behaviorNum = Random.nextInt(0, 1);
                        }

                        variantTimer.stop();
                        elapsedTime = Random.nextLong(780000, 1740000);

                        if(behaviorNum == 2) {
                            System.out.println("Redundant break");
                            // After the 2–4 minute break, behaviorNum is redrawn from 0–1.
                            Execution.delay(120000,240000);
                            behaviorNum = Random.nextInt(0, 1);
                        }

                        System.out.println("Behavior = " + behaviorNum);
                    }
                }
            }

            //alching
            String[] alchList = {"Barronite handle"};
            // Alching starts only once this many items have built up.
            int alchNum = Random.nextInt(3,7);

            boolean alchItem() {
                boolean rval = false;

                if (Inventory.contains("Nature rune") && Inventory.newQuery().names(alchList).results().first() != null) {

                    // Behaviour 0 alchs at any time; behaviour 1 only when no raw or cooked fish
                    // are held.
                    if (behaviorNum == 0 || (behaviorNum == 1 && countCookedTypes() == 0 && countRawTypes() == 0)) {

                        if (Inventory.newQuery().names(alchList).results().size() >= alchNum) {
                            rval = true;
                            // Lowered to 1 so every remaining item is alched before the threshold
                            // is redrawn.
                            alchNum = 1;

                            //if not already casting, cast
                            if (myPlayer.getAnimationId() == -1) {

                                //if spell selected, just click on item
                                if (Magic.HIGH_LEVEL_ALCHEMY.isSelected()) {

                                    if (ControlPanelTab.INVENTORY.isOpen()) {

                                        int coinNum = Inventory.getQuantity("Coins");

                                        if (Inventory.newQuery().names(alchList).results().random().click()) {

                                            // A rise in coins confirms the cast went through.
                                            Execution.delayUntil(() -> Inventory.getQuantity("Coins") > coinNum, 3000, 5000);
                                            Execution.delay(444,999);
                                            if(Inventory.newQuery().names(alchList).results().first() == null) //check if all items converted, and if so reset the number for next run.
                                            {
                                                alchNum = Random.nextInt(3,7);
                                            }
                                        }
                                    }

                                } else if (Magic.HIGH_LEVEL_ALCHEMY.activate()) {
                                    Execution.delayUntil(Magic.HIGH_LEVEL_ALCHEMY::isSelected, 2000, 3000);
                                }

                            }

                            // Any dialog open while alching pauses the bot.
                            if(ChatDialog.isOpen()) {
                                System.out.println("Prompt");
                                Environment.getBot().pause();
                            }

                        }
                    }
                } else if(ControlPanelTab.MAGIC.isOpen()) {
                    // Outside alching, an open magic tab is swapped back to the inventory so the
                    // fish drops and clicks above work.
                    if(ControlPanelTab.INVENTORY.open()) {
                        Execution.delayUntil(ControlPanelTab.INVENTORY::open, 707, 1404);
                    }
                }
                return rval;
            }
        };
    }

    final Assist myAssist = new Assist();

    final Area barbarianArea = new Area.Rectangular(new Coordinate(3102, 3423, 0), new Coordinate(3110, 3435, 0));
    final Area camdozaalFishingArea = new Area.Rectangular(new Coordinate(2922, 5768, 0), new Coordinate(2940, 5785, 0));


}
