package agility;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.GroundItems;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;

import java.awt.event.KeyEvent;

import special.Assist;

public class FremmyCourse {

    public static Assist assist = new Assist();
    public static Player myPlayer = null;
    static GameObject currentObstacle = null;
    private static boolean simpleRun = false;
    /**
     * volatile because the aux loop reads this field to decide whether to keep running.
     */
    static volatile Thread auxThread;            //helper thread
    private static int debugMode = 1;       //extra aux console info. 0 = none; 1 = aux; 2 = aux w/ positioning; -1 = all
    private static Area[] agilityCourse;
    private static Area[] obstacleAreaList;
    private static Area[] areaWhiteList;
    private static GameObject nextObstacle;
    private static Area currentPlayerArea;

    private static int courseFlag = -1;

    private static boolean canFletch = false;

    private static void setup() {
        myPlayer = Players.getLocal();

        //If the mark of grace is on the ground - then we want to wait to make sure if there is a timer timeout before moving
        GroundItem groundMark = GroundItems.newQuery().names("Mark of grace").results().first();
        if (groundMark != null) {
            // If a mark is on the ground, pause briefly before acting on it.
            Execution.delay(707, 909);
        }

        //Should automatically create the first time
        if (courseFlag != 0) {
            if (Inventory.contains("Feather") || Inventory.contains("Headless arrow")) {
                canFletch = true;
            }
            courseFlag = 0;
            agilityCourse = new Area[4];
            // One rectangle per plane 0 to 3 covering the whole course. agilityCourse[0] is the
            // ground floor, which is also where a fall lands.
            agilityCourse[0] = new Area.Rectangular(new Coordinate(2615, 3645, 0), new Coordinate(2667, 3686, 0));
            agilityCourse[1] = new Area.Rectangular(new Coordinate(2615, 3645, 1), new Coordinate(2667, 3686, 1));
            agilityCourse[2] = new Area.Rectangular(new Coordinate(2615, 3645, 2), new Coordinate(2667, 3686, 2));
            agilityCourse[3] = new Area.Rectangular(new Coordinate(2615, 3645, 3), new Coordinate(2667, 3686, 3));

            obstacleAreaList = new Area[7];
            // The index order is the obstacle order. Area 0 is the ground-floor start tile; the
            // rest are on plane 3.
            obstacleAreaList[0] = new Area.Rectangular(new Coordinate(2624, 3677, 0), new Coordinate(2626, 3678, 0));
            obstacleAreaList[1] = new Area.Rectangular(new Coordinate(2620, 3669, 3), new Coordinate(2626, 3676, 3));
            obstacleAreaList[2] = new Area.Rectangular(new Coordinate(2615, 3658, 3), new Coordinate(2623, 3668, 3));
            obstacleAreaList[3] = new Area.Rectangular(new Coordinate(2626, 3651, 3), new Coordinate(2632, 3657, 3));
            obstacleAreaList[4] = new Area.Rectangular(new Coordinate(2639, 3649, 3), new Coordinate(2644, 3655, 3));
            obstacleAreaList[5] = new Area.Rectangular(new Coordinate(2643, 3657, 3), new Coordinate(2650, 3664, 3));
            obstacleAreaList[6] = new Area.Rectangular(new Coordinate(2652, 3665, 3), new Coordinate(2666, 3685, 3));

            areaWhiteList = new Area[2];
            areaWhiteList[0] = new Area.Rectangular(new Coordinate(2627, 3671, 0), new Coordinate(2633, 3680, 0));
            // Same rectangle as obstacleAreaList[0], the start obstacle's tiles.
            areaWhiteList[1] = new Area.Rectangular(new Coordinate(2624, 3677, 0), new Coordinate(2626, 3678, 0));

        }

    }

    //Set area using simple inclusion check
    private static void setPlayerArea() {
        //iterate through boxes to determine player's location. Default null
        for (int i = 0; i < obstacleAreaList.length; i++) {
            // The first matching area wins. If no area contains the player, currentPlayerArea ends
            // as null.
            if (obstacleAreaList[i].contains(myPlayer)) {
                currentPlayerArea = obstacleAreaList[i];
                break;
            } else {
                currentPlayerArea = null;
            }
        }

    }

    //----------------------------------------------For aux thread
    //standing checks
    public static long standingTimer = 0;
    public static int standingFlag = 0;
    public static int playerXCoordinate = 0;
    public static int playerYCoordinate = 0;

    private static void runFremmyThread() {
        Runnable runnable = () -> {

            //Keep updating local state while the thread is set
            while (auxThread != null) {

                try {
                    //print statements
                    if ( debugMode == 2 || debugMode == -1 ) {
                        System.out.println("-----");
                        if (currentPlayerArea != null) {
                            System.out.println("current: " + currentPlayerArea.toString());
                        }else{
                            System.out.println("Current=NULL");
                        }
                        System.out.println("-----");
                    }

                    //only count standing time while the player is not moving or animating
                    boolean moveCheck = !myPlayer.isMoving();
                    boolean actionCheck = myPlayer.getAnimationId() == -1;

                    if (moveCheck && actionCheck) {

                        playerXCoordinate = myPlayer.getPosition().getX();
                        playerYCoordinate = myPlayer.getPosition().getY();

                        boolean cmbtCheck = System.currentTimeMillis() > standingTimer;
                        // Both coordinates were read from the same position just above, so these
                        // checks only differ if the position changes between the two reads.
                        boolean xCheck = playerXCoordinate == myPlayer.getPosition().getX();
                        boolean yCheck = playerYCoordinate == myPlayer.getPosition().getY();

                        if (cmbtCheck && xCheck && yCheck) {
                            standingFlag = 1;
                        }

                    } else {
                        // Any movement or animation pushes the idle deadline out by roughly 3.2 to
                        // 3.4 s. So standingFlag becomes 1 only after the player has stayed still
                        // past that deadline.
                        standingTimer = System.currentTimeMillis() + 3000 + Random.nextInt(200, 400);
                        standingFlag = 0;
                    }

                    //Update player local
                    myPlayer = Players.getLocal();
                    setPlayerArea();
                    //set our nextObstacle
                    if (currentPlayerArea != null) {
                        // Identity comparison works because currentPlayerArea is always one of the
                        // array's own elements.
                        if ( currentPlayerArea == obstacleAreaList[0] ) {
                            currentObstacle = GameObjects.newQuery().actions("Climb").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Leap").within(obstacleAreaList[1]).results().first();
                        }else if ( currentPlayerArea == obstacleAreaList[1] ) {
                            currentObstacle = GameObjects.newQuery().actions("Leap").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Cross").within(obstacleAreaList[2]).results().first();
                        }else if ( currentPlayerArea == obstacleAreaList[2] ) {
                            currentObstacle = GameObjects.newQuery().actions("Cross").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Leap").within(obstacleAreaList[3]).results().first();
                        }else if ( currentPlayerArea == obstacleAreaList[3] ) {
                            currentObstacle = GameObjects.newQuery().actions("Leap").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Hurdle").within(obstacleAreaList[4]).results().first();
                        }else if ( currentPlayerArea == obstacleAreaList[4] ) {
                            currentObstacle = GameObjects.newQuery().actions("Hurdle").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Cross").within(obstacleAreaList[5]).results().first();
                        }else if ( currentPlayerArea == obstacleAreaList[5] ) {
                            currentObstacle = GameObjects.newQuery().actions("Cross").within(currentPlayerArea).results().first();
                            // The last area can hold more than one Jump-in object, so one is
                            // picked at random.
                            nextObstacle = GameObjects.newQuery().actions("Jump-in").within(obstacleAreaList[6]).results().random();
                        }else if ( currentPlayerArea == obstacleAreaList[6] ){
                            currentObstacle = GameObjects.newQuery().actions("Jump-in").within(currentPlayerArea).results().random();
                        }else{
                            nextObstacle = null;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Only one aux thread is ever created. Later calls reuse it and start it only when it is
        // not alive.
        if (auxThread == null) {
            auxThread = new Thread(runnable);
        }

        //start the thread if it isn't running
        if (!auxThread.isAlive()) {
            auxThread.start();
        }
    }
    //----------------------------------------------//----------------------------------------------//----------------------------------------------

    //Key spam setup
    private static int heldKey = KeyEvent.VK_SPACE;    //spacebar
    private static Thread keyThread;                    //thread for key spam

    private static void runThread() {

        Runnable runnable = () -> {

            //Press the key repeatedly until the bot is paused
            while (keyThread != null) {

                try {
                    // The key is copied so that press and release use the same key even if heldKey
                    // changes between them.
                    int tempKey = heldKey;

                    if (!Environment.getBot().isPaused()) {
                        Keyboard.pressKey(tempKey);
                        Thread.sleep(50);
                        Keyboard.releaseKey(tempKey);
                    } else {
                        // Clearing keyThread ends the loop once the bot is paused.
                        keyThread = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        if (keyThread == null) {
            keyThread = new Thread(runnable);
        }

        //start the thread if it isn't running
        if (!keyThread.isAlive()) {
            keyThread.start();
        }
    }
    //----------------------------------------------//----------------------------------------------//----------------------------------------------

    public static int nextRunNumber = 0;        //extra run energy required before enabling run
    public static int restCounter = Random.nextInt(0,10);       //chance of a random rest; decreases after each rest
    static Assist myAssist = new Assist();
    static Timer fletchTimer = new Timer(2333, 2555);

    public static void runFremmyCourse() {
        setup();
        runFremmyThread();
        myAssist.sessionTimer(-1);
        myAssist.behaviorChange(false);
        myAssist.breakHandler();

        //-------------------------XP Checker to update variables
        int currentXP = Skill.AGILITY.getExperience();

        //-------------------------First print the obstacle course number and current local second of runtime
        if (debugMode == 1 || debugMode == -1) {
            for (int i = 0; i < obstacleAreaList.length; i++) {
                if (obstacleAreaList[i].contains(myPlayer)) {
                    System.out.println(i + " --- " + (System.currentTimeMillis() / 1000));
                }
            }
        }

        //-------------------------Then handle initiation of running
        if (Traversal.getRunEnergy() >= nextRunNumber + 70) {
            if (!Traversal.isRunEnabled()) {
                if (Traversal.toggleRun()) {
                    Execution.delay(400, 707);
                }
                // This is re-rolled only after run was found off, so each enable gets a new
                // threshold.
                nextRunNumber = Random.nextInt(1,25);
            }
        }

        //-------------------------On the ground floor of the course: head to and click the starting obstacle
        if (agilityCourse[0].contains(myPlayer) && !obstacleAreaList[0].contains(myPlayer)) {
            // The start obstacle is clicked directly from up to 22 tiles away, or 14 when
            // behaviorNum is not 0.
            int directDistance = 22;
            if (myAssist.behaviorNum != 0) {
                directDistance = 14;
            }
            if (obstacleAreaList[0].isVisible() && Distance.between(obstacleAreaList[0], myPlayer) <= directDistance) {
                GameObject directObject = GameObjects.newQuery().within(obstacleAreaList[0]).actions("Climb").results().first();
                if (directObject != null && directObject.hover()) {
                    DirectInput.send(MenuAction.forGameObject(directObject, "Climb"));

                    if (debugMode == 1) {
                        System.out.println("DEBUG Start Agility click");
                    }

                    smallDelay();

                    //Waiting condition
                    Execution.delayUntil(() -> obstacleAreaList[1].contains(myPlayer) || standingFlag == 1, 5000, 8000);
                }else{
                    if (myAssist.behaviorNum == 0) {
                        if (standingFlag == 1) {
                            // If the start obstacle couldn't be hovered, step toward it only while
                            // standing still.
                            if (BresenhamPath.buildTo(areaWhiteList[1]).step()) {
                                smallDelay();
                            }
                        }
                    }else{
                        if (standingFlag == 1){
                            DirectInput.sendMovement(areaWhiteList[1].getRandomCoordinate());
                            smallDelay();
                        }
                    }
                }
            } else {
                // When the start is too far or not visible, walk toward the waiting area beside
                // it.
                if (BresenhamPath.buildTo(areaWhiteList[0].getRandomCoordinate()).step()) {
                    smallDelay();
                }
            }
            // A call that handles the ground approach does nothing else.
            return;
        }

        //-------------------------Check for mark of grace, click and direct return if applicable
        if (markIsAvailable(obstacleAreaList)) {
            return;
        }

        //-------------------------Otherwise process clicks along the course
        if (obstacleAreaList[0].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null && currentObstacle.interact("Climb")) {
                Execution.delay(707, 909);

                //Waiting condition
                Execution.delayUntil(() -> (obstacleAreaList[1].contains(myPlayer) || standingFlag == 1 || hoverNext()), 7000, 11000);
            }
        } else if (obstacleAreaList[1].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null && currentObstacle.interact("Leap")) {
                Execution.delay(707, 909);

                //Waiting condition
                Execution.delayUntil(() -> (obstacleAreaList[2].contains(myPlayer) || standingFlag == 1 || hoverNext() || agilityCourse[0].contains(myPlayer) ), 5000, 8000);
            }
        } else if (obstacleAreaList[2].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null && currentObstacle.interact("Cross")) {
                Execution.delay(707, 909);

                //Waiting condition
                Execution.delayUntil(() -> (obstacleAreaList[3].contains(myPlayer) || standingFlag == 1 || hoverNext() || agilityCourse[0].contains(myPlayer)  ), 5000, 8000);
            }

        } else if (obstacleAreaList[3].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null && currentObstacle.interact("Leap")) {
                Execution.delay(707, 909);

                //Waiting condition
                Execution.delayUntil(() -> (obstacleAreaList[4].contains(myPlayer) || standingFlag == 1 || hoverNext() || agilityCourse[0].contains(myPlayer) ), 5000, 7000);
            }

        } else if (obstacleAreaList[4].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null && currentObstacle.interact("Hurdle")) {
                Execution.delay(707, 909);

                //Waiting condition
                Execution.delayUntil(() -> (obstacleAreaList[5].contains(myPlayer) || standingFlag == 1 || hoverNext() || agilityCourse[0].contains(myPlayer) ), 5000, 7000);
            }

        } else if (obstacleAreaList[5].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null && currentObstacle.interact("Cross")) {
                Execution.delay(707, 909);

                //Waiting condition
                Execution.delayUntil(() -> (obstacleAreaList[6].contains(myPlayer) || standingFlag == 1 || hoverNext()), 7000, 8000);
            }

        } else if (obstacleAreaList[6].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null && currentObstacle.interact("Jump-in")) {
                Execution.delay(707, 909);

                //Waiting condition
                Execution.delayUntil(() -> ((agilityCourse[0].contains(myPlayer) && currentXP < Skill.AGILITY.getExperience())), 7000, 9000);

                //Rest check
                if (restCounter > Random.nextInt(0,450)) {
                    --restCounter;
                    System.out.println("Random Rest");

                    // A rest also re-rolls smallDelay's bounds upward, from 300-400/500-800 to
                    // 500-600/650-900 ms.
                    smallStart = Random.nextInt(500,600);
                    smallEnd = Random.nextInt(650,900);
                    // The rest itself lasts 47 to 217 seconds.
                    Execution.delay(47000,217000);
                }
            }
        }

        // An extra pause while idle keeps the next call from re-clicking straight away.
        if (standingFlag == 1) {
            Execution.delay(404, 690);
        }

    }

    //-------------------------------------Script specific functions

    static boolean markSpawned = false;
    //Course specific check for the mark of grace
    public static boolean markIsAvailable(Area[] obstacleAreas) {
        //bool to be returned
        boolean rval = false;
        int numberOfMarks = 0;          //check in inventory
        SpriteItem invMark = Inventory.newQuery().names("Mark of grace").results().first();        //invMark can be null
        GroundItem groundMark = GroundItems.newQuery().names("Mark of grace").results().first();

        //Confirms there is a mark of grace - then sets the number in inventory
        if (invMark != null) {
            numberOfMarks = invMark.getQuantity();
        }
        // The lambda below needs an effectively final copy, because numberOfMarks is reassigned
        // above.
        int markCompare = numberOfMarks;

        //Check if player is on tile-set and mark of grace is on the ground
        for ( Area x : obstacleAreas) {
            if (x.contains(myPlayer)) {
                // A ground mark only counts when it lies in the same obstacle area as the player.
                if ( groundMark != null && x.contains(groundMark)) {
                    rval = true;
                }
            }
        }


        //If there is a groundMark and isAvailable is true then we do action based on num in inven
        if ( rval ) {
            //if we have no marks we can use "Take"
            if (numberOfMarks == 0) {
                if (groundMark.interact("Take")) {
                    Execution.delay(707, 909);
                }
            } else {  //have marks to store
                Execution.delay(200);

                if (groundMark.interact("Take")) {
                    //wait for the inventory quantity to change
                    Execution.delayUntil(() -> (invMark != null && markCompare != invMark.getQuantity()), 700, 1800);

                }
            }
        }

        // markSpawned stops hoverNext from hovering the next obstacle while a mark is being picked
        // up.
        markSpawned = rval;
        return rval;
    }

    //True when the player is idle and ready to click the next obstacle
    static boolean readyToMove() {
        // Execution.delay is last, so the short pause only happens when the player is idle and the
        // camera is still.
        return !myPlayer.isMoving() && myPlayer.getAnimationId() == -1 && !Camera.isTurning() && Execution.delay(100, 250);
    }

    static Timer hoverTimer = new Timer(1211,1422);
    static boolean hoverNext() {
        if (nextObstacle != null && myAssist.behaviorNum == 0 && !markSpawned ){
            // hoverTimer limits hovering to about once per 1.2 to 1.4 s, and only while the next
            // obstacle isn't already hovered.
            if (!nextObstacle.isHovered() && !hoverTimer.isRunning()) {
                nextObstacle.hover();
                hoverTimer.reset();
                hoverTimer.start();
            }
        }
        // Always false, so adding hoverNext() to a wait condition never ends the wait early. It is
        // only there to hover the next obstacle while waiting.
        return false;
    }

    /**
     * Bounds for smallDelay. Rests replace them with higher values.
     */
    static int smallStart = Random.nextInt(300,400);
    static int smallEnd = Random.nextInt(500,800);

    static void smallDelay() {
        Execution.delay( smallStart, smallEnd );
    }
}
