/*
 * Runs one lap step of a rooftop agility course each time runVarrockCourse is called, using a
 * background thread that keeps watching the player. The thread finds which obstacle area the
 * player is in and queries the obstacle object there and the one in the next area, and it raises
 * standingFlag after the player has been idle for a while. The main pass reads those shared fields
 * to pick an action: handle a random event, walk back to the start, pick up a Mark of grace, or
 * send the menu action for the current obstacle. setup must run before the thread starts, because
 * the thread reads the area arrays and myPlayer that setup fills.
 */
package agility;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.GroundItems;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;

import special.Assist;

public class VarrockCourse {

    /**
     * Shared helper whose randomEventHandler result and behaviorNum field steer the main pass and
     * hoverNext.
     */
    public static Assist assist = new Assist();
    public static Player myPlayer = null;
    /**
     * Written by the background thread and read by runVarrockCourse; it holds the object to click
     * in the player's current obstacle area, or null when the query found none.
     */
    static GameObject currentObstacle = null;
    private static boolean simpleRun = false;
    static volatile Thread auxThread;
    /**
     * 1 prints the obstacle index in runVarrockCourse, 2 prints the thread's current area on every
     * loop, and -1 turns on both.
     */
    private static int debugMode = 0; // 1 -- 2 or -1
    private static Area[] agilityCourse;
    private static Area[] obstacleAreaList;
    private static Area[] areaWhiteList;
    private static Area[] areaBlackList;
    /**
     * Set by the thread to an obstacle in the area after the player's current one, so hoverNext
     * can point at it while the current obstacle plays out.
     */
    private static GameObject nextObstacle;
    private static Area currentPlayerArea;
    /**
     * Starts at -1 so the first setup call builds the area arrays; once it is 0, later calls skip
     * that work.
     */
    private static int courseFlag = -1;


    /**
     * Refreshes myPlayer on every call, but builds the area tables only once.
     */
    private static void setup() {
        myPlayer = Players.getLocal();
        // Any Mark of grace found by this query, in any area, adds a pause of about 0.7 to 0.9
        // seconds before the pass goes on.
        GroundItem groundMark = GroundItems.newQuery().names("Mark of grace").results().first();
        if (groundMark != null) {
            Execution.delay(707, 909);
        }

        if (courseFlag != 0) {
            courseFlag = 0;

            agilityCourse = new Area[4];
            agilityCourse[0] = new Area.Rectangular(new Coordinate(3246, 3429, 0), new Coordinate(3181, 3380, 0)); //  Zero floor
            agilityCourse[1] = new Area.Rectangular(new Coordinate(3246, 3429, 0), new Coordinate(3181, 3380, 1)); //   First floor
            agilityCourse[2] = new Area.Rectangular(new Coordinate(3246, 3429, 0), new Coordinate(3181, 3380, 2)); //  Second floor
            agilityCourse[3] = new Area.Rectangular(new Coordinate(3246, 3429, 0), new Coordinate(3181, 3380, 3)); //   Third floor

            // Areas 0 to 8 follow the course in order, and each branch of the thread and of
            // runVarrockCourse clicks the obstacle in area i to reach area i+1, with area 8
            // leading back to 0. Areas 4 and 5 overlap at x 3192 to 3198 and y 3401 to 3403 on
            // plane 3.
            obstacleAreaList = new Area[9];
            obstacleAreaList[0] = new Area.Rectangular(new Coordinate(3221, 3413, 0), new Coordinate(3238, 3418, 0));
            obstacleAreaList[1] = new Area.Rectangular(new Coordinate(3219, 3410, 3), new Coordinate(3213, 3419, 3));
            obstacleAreaList[2] = new Area.Rectangular(new Coordinate(3208, 3413, 3), new Coordinate(3200, 3417, 3));
            obstacleAreaList[3] = new Area.Rectangular(new Coordinate(3197, 3417, 1), new Coordinate(3190, 3414, 1));
            obstacleAreaList[4] = new Area.Rectangular(new Coordinate(3192, 3406, 3), new Coordinate(3198, 3401, 3));
            obstacleAreaList[5] = new Area.Rectangular(new Coordinate(3181, 3382, 3), new Coordinate(3209, 3403, 3));
            obstacleAreaList[6] = new Area.Rectangular(new Coordinate(3218, 3393, 3), new Coordinate(3233, 3403, 3));
            obstacleAreaList[7] = new Area.Rectangular(new Coordinate(3236, 3403, 3), new Coordinate(3240, 3409, 3));
            obstacleAreaList[8] = new Area.Rectangular(new Coordinate(3236, 3410, 3), new Coordinate(3242, 3416, 3));


            // Entry 0 narrows the leap queries for areas 4 and 5 to one strip, and entry 1 is the
            // walking target beside the start area.
            areaWhiteList = new Area[2];
            areaWhiteList[0] = new Area.Rectangular(new Coordinate(3208, 3395, 3), new Coordinate(3209, 3403, 3));
            areaWhiteList[1] = new Area.Rectangular(new Coordinate(3221, 3412, 0), new Coordinate(3223, 3415, 0));

            areaBlackList = new Area[1];
            areaBlackList[0] = new Area.Rectangular(new Coordinate(2483, 3431, 0), new Coordinate(2489, 3438, 0));
        }
    }

    /**
     * Finds the first obstacle area that contains the player, or null if none does. Each miss
     * resets the field and a hit breaks the loop, so the last value written is the answer. Because
     * the loop stops at the first hit, a player standing where areas 4 and 5 overlap is counted as
     * area 4.
     */
    private static void setPlayerArea() {
        for (int i = 0; i < obstacleAreaList.length; ++i) {
            if (obstacleAreaList[i].contains(myPlayer)) {
                currentPlayerArea = obstacleAreaList[i];
                break;
            } else { currentPlayerArea = null; }
        }
    }

    public static long standingTimer = 0;
    public static int standingFlag = 0;
    public static int playerXCoordinate = 0;
    public static int playerYCoordinate = 0;
    /**
     * Builds the watcher loop. It runs for as long as auxThread is non-null, and an exception in
     * one iteration is printed without ending the loop.
     */
    private static void runVarrockThread() {
        Runnable runnable = () -> {
            while (auxThread != null) {
                try {
                    if (debugMode == 2 || debugMode == -1) {
                        System.out.println("-----");
                        if (currentPlayerArea != null)
                            System.out.println("current: " + currentPlayerArea.toString());
                        else
                            System.out.println("Current=NULL");
                        System.out.println("-----");
                    }

                    // While the player moves or animates, the deadline keeps being pushed about
                    // 3.2 to 3.4 seconds ahead. Only after the player has been idle past that
                    // deadline does standingFlag become 1. For example, if the player last moved
                    // at time t, the flag is set once the clock passes roughly t+3300 ms.
                    if (!myPlayer.isMoving() && myPlayer.getAnimationId() == -1) {
                        playerXCoordinate = myPlayer.getPosition().getX();
                        playerYCoordinate = myPlayer.getPosition().getY();
                        if (System.currentTimeMillis() > standingTimer && playerXCoordinate == myPlayer.getPosition().getX() && playerYCoordinate == myPlayer.getPosition().getY()) {
                            standingFlag = 1;
                        }
                    } else {
                        standingTimer = System.currentTimeMillis() + 3000 + Random.nextInt(200, 400);
                        standingFlag = 0;
                    }

                    // The player is fetched again only after the idle check, so that check uses
                    // the reference from the previous iteration or from setup.
                    myPlayer = Players.getLocal();
                    setPlayerArea();

                    if (currentPlayerArea != null) {
                        // Each branch pairs the current area's obstacle with the next area's
                        // obstacle by matching their menu action. Areas 6 to 8 may hold more than
                        // one match, so a random one is chosen there.
                        if (currentPlayerArea == obstacleAreaList[0]) { // current area: 0
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Climb")
                                    .within(currentPlayerArea)
                                    .results()
                                    .first();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Cross")
                                    .within(obstacleAreaList[1])
                                    .results()
                                    .first();
                        } else if (currentPlayerArea == obstacleAreaList[1]) { // current area: 1
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Cross")
                                    .within(currentPlayerArea)
                                    .results()
                                    .first();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(obstacleAreaList[2])
                                    .results()
                                    .first();
                        } else if (currentPlayerArea == obstacleAreaList[2]) { // current area: 2
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(currentPlayerArea)
                                    .results()
                                    .first();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Balance")
                                    .within(obstacleAreaList[3])
                                    .results()
                                    .first();
                        } else if (currentPlayerArea == obstacleAreaList[3]) { // current area: 3
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Balance")
                                    .within(currentPlayerArea)
                                    .results()
                                    .first();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(obstacleAreaList[4])
                                    .results()
                                    .first();
                        } else if (currentPlayerArea == obstacleAreaList[4]) { // current area: 4
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(currentPlayerArea)
                                    .results()
                                    .first();
                            // Adding areaWhiteList[0] to the query limits the result to leap
                            // objects inside that strip as well as inside area 5.
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(obstacleAreaList[5])
                                    .within(areaWhiteList[0])
                                    .results()
                                    .first();
                        } else if (currentPlayerArea == obstacleAreaList[5]) { // current area: 5
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(currentPlayerArea)
                                    .within(areaWhiteList[0])
                                    .results()
                                    .first();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(obstacleAreaList[6])
                                    .results()
                                    .random();
                        } else if (currentPlayerArea == obstacleAreaList[6]) { // current area: 6 (multi)
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Leap")
                                    .within(currentPlayerArea)
                                    .results()
                                    .random();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Hurdle")
                                    .within(obstacleAreaList[7])
                                    .results()
                                    .first();
                        } else if (currentPlayerArea == obstacleAreaList[7]) { // current area: 7 (multi)
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Hurdle")
                                    .within(currentPlayerArea)
                                    .results()
                                    .random();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Jump-off")
                                    .within(obstacleAreaList[8])
                                    .results()
                                    .first();
                        } else if (currentPlayerArea == obstacleAreaList[8]) { // current area: 8 (multi)
                            currentObstacle = GameObjects.newQuery()
                                    .actions("Jump-off")
                                    .within(currentPlayerArea)
                                    .results()
                                    .random();
                            nextObstacle = GameObjects.newQuery()
                                    .actions("Climb")
                                    .within(obstacleAreaList[0])
                                    .results()
                                    .first();
                        } else {
                            nextObstacle = null;
                        }
                    }
                } catch (Exception e) {e.printStackTrace();    }
            }
        };

        // The thread object is created once, and start is called only when it is not already
        // running, so repeated passes do not start a second watcher.
        if (auxThread == null)
            auxThread = new Thread(runnable);

        if (!auxThread.isAlive()) {
            auxThread.start();
        }
    }

    public static int nextRunNumber = 0;
    /**
     * Does one step per call and is meant to be called again and again. The else-if chain runs
     * only the first branch whose check passes, so the order decides priority: random event,
     * return to start, mark pickup, then the obstacles in course order.
     */
    public static void runVarrockCourse() {
        setup();
        runVarrockThread();

        if(debugMode == 1 || debugMode == -1) {
            for (int i = 0; i < obstacleAreaList.length; ++i) {
                if (obstacleAreaList[i].contains(myPlayer)) {
                    System.out.println(i + " --- " + (System.currentTimeMillis() / 1000));
                }
            }
        }// DEBUG: print off the current course step

        // The threshold is 70 plus a random offset. It starts at 70, and after each attempt a new
        // offset from 1 to 25 is drawn. If 12 is drawn, for example, run is next turned on only at
        // 82 energy or more.
        if (Traversal.getRunEnergy() >= 70 + nextRunNumber && !Traversal.isRunEnabled()) {
            if(Traversal.toggleRun()) {
                Execution.delay(400, 707);
            }
            nextRunNumber = Random.nextInt(1, 25);
        }


        // agilityCourse[0] covers only plane 0, so both of the first two branches apply only while
        // the player is on the ground.
        if (agilityCourse[0].contains(myPlayer) && (assist.randomEventHandler(myPlayer))) {
            // random event found, resume script later
            return;
        } else if (agilityCourse[0].contains(myPlayer) && !obstacleAreaList[0].contains(myPlayer)) {
            // The player is on the ground but outside the start area, which is the state after
            // falling or after finishing a lap away from it. The code clicks the start Climb if it
            // can and otherwise walks toward areaWhiteList[1].
            GameObject firstStep = GameObjects.newQuery()
                    .within(obstacleAreaList[0])
                    .actions("Climb")
                    .results()
                    .first();

            if (firstStep != null) {
                firstStep.hover();
                Execution.delay(202, 333);
                // The click is sent as a menu action after hovering, without clicking the screen.
                // The wait stops when the player reaches area 1, the thread reports idling, or the
                // timeout between the two bounds runs out.
                DirectInput.send(MenuAction.forGameObject(firstStep, "Climb"));
                Execution.delayUntil(() ->
                        obstacleAreaList[1].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 15000, 19000);
            }
            else if (
                    GameObjects.newQuery().within(obstacleAreaList[0]).actions("Climb").results().first() != null &&
                    Distance.between(
                            GameObjects.newQuery().within(obstacleAreaList[0]).actions("Climb").results().first(),
                            myPlayer) <= 10
            ) {
                if (GameObjects.newQuery().within(obstacleAreaList[0]).actions("Climb").results().first().isVisible() &&
                        GameObjects.newQuery().within(obstacleAreaList[0]).actions("Climb").results().first().interact("Climb")) {
                    // Waits at most 2 to 3 seconds for the player to leave the start area after
                    // the interact call succeeds.
                    Execution.delayUntil(() -> !obstacleAreaList[0].contains(myPlayer), 2000, 3000);
                } else {
                    // Steps one straight-line path segment toward the start area when the Climb
                    // object is not visible or interact fails.
                    if (BresenhamPath.buildTo(areaWhiteList[1]).step()) {
                        Execution.delay(505, 707);
                    }
                }
            } else {
                if (BresenhamPath.buildTo(areaWhiteList[1]).step()) {
                    Execution.delay(505, 707);
                }
            }
            // Returns so that a return trip to the start never falls through to the mark or
            // obstacle branches in the same pass.
            return;
        } else if (markIsAvailable(obstacleAreaList)) {
            return;
        } else if (obstacleAreaList[0].contains(myPlayer) && readyToMove()) {
            // currentObstacle comes from the thread's last query and may be null if that query has
            // not run yet or found nothing. In that case the pass does nothing here.
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Climb"));
                Execution.delayUntil(() ->
                        obstacleAreaList[1].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 7000, 11000);
                // With behaviorNum 0, an extra pause of about 0.6 to 0.8 seconds follows the first
                // climb.
                if (assist.behaviorNum == 0) {
                    Execution.delay(555, 777);
                }
            }
        } else if (obstacleAreaList[1].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Cross"));
                Execution.delayUntil(() ->
                        obstacleAreaList[2].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 5000, 8000);
            }
        } else if (obstacleAreaList[2].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Leap"));
                Execution.delayUntil(() ->
                        obstacleAreaList[3].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 5000, 8000);
            }
        } else if (obstacleAreaList[3].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Balance"));
                Execution.delayUntil(() ->
                        obstacleAreaList[4].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 4000, 7000);
            }
        } else if (obstacleAreaList[4].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Leap"));
                // This wait also requires leaving area 4, because the landing tiles in area 5
                // overlap area 4, and area 5 alone would end the wait too early.
                Execution.delayUntil(() ->
                        (obstacleAreaList[5].contains(myPlayer) && !obstacleAreaList[4].contains(myPlayer)) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 4000, 7000);
            }
        } else if (obstacleAreaList[5].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Leap"));
                Execution.delayUntil(() ->
                        obstacleAreaList[6].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 7000, 8000);
            } else if (!areaWhiteList[0].isVisible()) {
                if (BresenhamPath.buildTo(areaWhiteList[0]).step()) {
                    Execution.delay(500, 1100);
                }
            }
        } else if (obstacleAreaList[6].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Leap"));
                Execution.delayUntil(() ->
                        obstacleAreaList[7].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 7000, 9000);
            }
        } else if (obstacleAreaList[7].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Hurdle"));
                Execution.delayUntil(() ->
                        obstacleAreaList[8].contains(myPlayer) ||
                        standingFlag == 1 ||
                        hoverNext()
                , 7000, 9000);
            }
        } else if (obstacleAreaList[8].contains(myPlayer) && readyToMove()) {
            if (currentObstacle != null) {
                currentObstacle.hover();
                Execution.delay(202, 333);
                DirectInput.send(MenuAction.forGameObject(currentObstacle, "Jump-off"));
                // Unlike the other obstacle waits, this one does not stop when standingFlag is 1.
                // It ends only when the player is back in area 0 or the timeout passes.
                Execution.delayUntil(() ->
                        obstacleAreaList[0].contains(myPlayer) ||
                        hoverNext()
                , 7000, 9000);
            }
        }

        // When the thread reports idling, the pass ends with a short pause of about 0.4 to 0.7
        // seconds before the next call.
        if (standingFlag == 1) {
            Execution.delay(404, 690);
        }
    }







    /**
     * @param obstacleAreas areas in which a mark of grace on the ground is picked up when the player is there too.
     * @return true if a mark of grace was found in the player's area.
     */
    public static boolean markIsAvailable(Area[] obstacleAreas) {
        // Returns true only when the player and the first Mark of grace the query returns are
        // inside the same area of obstacleAreas. A mark in a different area gives false even while
        // the player stands in an obstacle area.
        boolean rval = false;
        int numberOfMarks = 0;
        SpriteItem invMark = Inventory.newQuery().names("Mark of grace").results().first();
        GroundItem groundMark = GroundItems.newQuery().names("Mark of grace").results().first();

        if (invMark != null) { numberOfMarks = invMark.getQuantity(); }
        // numberOfMarks is assigned twice, so it is not effectively final and the lambda below
        // cannot use it. This copy holds the starting count instead.
        int markCompare = numberOfMarks;

        for (Area x : obstacleAreas) {
            if (x.contains(myPlayer) && groundMark != null && x.contains(groundMark)) {
                rval = true;
            }
        }
        if (rval) {
            // With no marks in the inventory there is no stack whose count could be watched, so
            // the pickup uses interact and a fixed pause. Otherwise the code sends the Take menu
            // action and waits up to 1.7 to 2.8 seconds for the stack count to change.
            if (numberOfMarks == 0) {
                if (groundMark.interact("Take")) {
                    Execution.delay(707, 909);
                }
            } else {
                groundMark.hover();
                Execution.delay(200L);
                DirectInput.send(MenuAction.forGroundItem(groundMark, "Take"));
                Execution.delayUntil(() -> invMark != null && markCompare != invMark.getQuantity(), 1700, 2800);
            }
        }

        return rval;
    }



    /**
     * This function ensures the local player isn't already moving or currently doing an action.
     *
     * @return True, if the local player is ready to interact with the next item.
     */
    static boolean readyToMove() {
        // The checks short-circuit, so the random 100 to 250 ms pause runs only when the player is
        // not moving, not animating, and the camera is not turning. The boolean that delay returns
        // is part of the result.
        return !myPlayer.isMoving() &&
                myPlayer.getAnimationId() == -1 &&
                !Camera.isTurning() &&
                Execution.delay(100, 250);
    }

    /**
     * Always returns false, so as a delayUntil condition it never ends a wait. It is polled only
     * to hover the next obstacle during the wait, and it does that only when behaviorNum is 0 and
     * the obstacle is not already hovered.
     */
    static boolean hoverNext() {
        if (assist.behaviorNum == 0 && nextObstacle != null && !nextObstacle.isHovered()) {
            nextObstacle.hover();
        }
        return false;
    }
}
