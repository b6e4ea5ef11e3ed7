/*
 * Drives a rooftop agility course one step per call. runPollyCourse is meant to be invoked
 * repeatedly. Each call builds the course areas once, makes sure a background thread is polling,
 * and then performs at most one action: toggle run, walk to or click the start, pick up a mark, or
 * cross the obstacle for the player's current zone. The background thread keeps currentObstacle,
 * nextObstacle, currentPlayerArea and standingFlag up to date through shared static fields. The
 * main step reads those fields when clicking and when deciding that a wait has stalled. Stages are
 * identified purely by which rectangle in obstacleAreaList holds the player, so the order of that
 * array is the course order.
 */
package agility;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Player;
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
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;

import special.Assist;

public class PollyCourse {

    /**
     * Shared helper, used here only for the random event check at ground level in runPollyCourse.
     */
    public static Assist assist = new Assist();
    /**
     * Refreshed by setup on each course call and by the polling thread on every pass. It is null
     * until setup first runs, so setup must come before runPollyThread.
     */
    public static Player myPlayer = null;

    /**
     * Written by the polling thread for the zone the player stands in and clicked by the main
     * step, so it can lag a pass behind just after the player lands on a new roof.
     */
    static GameObject currentObstacle = null;

    private static boolean simpleRun = false;

    /**
     * The single polling thread. Its loop runs while this field is non-null, and nothing here
     * clears it, so once started it keeps polling.
     */
    static volatile Thread auxThread;

    //DEBUG STUFF
    private static int debugMode=1;
    //-1 both, 1 print mode only, 2 profile mode only,  0 or other no prints!

    private static Area[] agilityCourse;
    /**
     * Nine zones in course order. Index 0 is the ground start zone on plane 0, and the rest are
     * rooftop zones on planes 1 and 2. The polling thread and the main step both map each index to
     * the obstacle action used there.
     */
    private static Area[] obstacleAreaList;
    private static Area[] areaWhiteList; //ground areas to walk to before starting the course

    /**
     * Obstacle in the following zone, hovered while waiting on the current one so the cursor is
     * already on it when the player lands.
     */
    private static GameObject nextObstacle;


    /**
     * Zone from obstacleAreaList that holds the player, or null when the player is in none of
     * them.
     */
    private static Area currentPlayerArea;
    /**
     * -1 means the areas are not built yet, and setup sets it to 0 after building them. Later
     * calls therefore reuse the same Area objects, which matters because the thread compares zones
     * by reference.
     */
    private static int courseFlag = -1; //course setup
    private static void setup(){
        myPlayer = Players.getLocal();
        GroundItem groundMark = GroundItems.newQuery().names("Mark of grace").results().first();
        // When any mark of grace is loaded on the ground, every call starts with a 707–909 ms
        // pause before anything else runs.
        if(groundMark != null)Execution.delay(707,909);

        //---------------------------------------------------------------
        //TODO-----Make Switcher for course
        //------------------------------------------------------------
        if(courseFlag!=0){
            courseFlag = 0;

            // The four bounds share the same plane-0 first corner and differ only in the plane of
            // the second corner, 0 to 3. Only index 0, a box entirely on plane 0, is read below,
            // so a player on a roof counts as outside it.
            agilityCourse = new Area[4];
            agilityCourse[0] = new Area.Rectangular(new Coordinate(3338, 2957, 0), new Coordinate(3383, 3004, 0));
            agilityCourse[1] = new Area.Rectangular(new Coordinate(3338, 2957, 0), new Coordinate(3383, 3004, 1));
            agilityCourse[2] = new Area.Rectangular(new Coordinate(3338, 2957, 0), new Coordinate(3383, 3004, 2));
            agilityCourse[3] = new Area.Rectangular(new Coordinate(3338, 2957, 0), new Coordinate(3383, 3004, 3));
            //-----------------------------------------------
            //--Below (array of obstacles is a set of areas on each rooftop
            //-------------------------------------------------------
            obstacleAreaList = new Area[9];
            obstacleAreaList[0] = new Area.Rectangular(new Coordinate(3350, 2961, 0), new Coordinate(3356, 2966, 0));
            obstacleAreaList[1] = new Area.Rectangular(new Coordinate(3346, 2964, 1), new Coordinate(3351, 2972, 1));
            obstacleAreaList[2] = new Area.Rectangular(new Coordinate(3352, 2973, 1), new Coordinate(3357, 2979, 1));
            obstacleAreaList[3] = new Area.Rectangular(new Coordinate(3360, 2976, 1), new Coordinate(3365, 2979, 1));
            obstacleAreaList[4] = new Area.Rectangular(new Coordinate(3366, 2974, 1), new Coordinate(3369, 2979, 1));
            obstacleAreaList[5] = new Area.Rectangular(new Coordinate(3365, 2982, 1), new Coordinate(3369, 2986, 1));
            obstacleAreaList[6] = new Area.Rectangular(new Coordinate(3355, 2981, 2), new Coordinate(3365, 2985, 2));
            obstacleAreaList[7] = new Area.Rectangular(new Coordinate(3357, 2990, 2), new Coordinate(3370, 2997, 2));
            obstacleAreaList[8] = new Area.Rectangular(new Coordinate(3356, 3000, 2), new Coordinate(3364, 3004, 2));
            // The second whitelist zone has the same corners as obstacleAreaList[0] but is a
            // separate object, so it never equals that zone by reference.
            areaWhiteList = new Area[2];
            areaWhiteList[0] = new Area.Rectangular(new Coordinate(3360, 2961, 0), new Coordinate(3365, 2971, 0)); //zone to walk to when the start is far away
            areaWhiteList[1] = new Area.Rectangular(new Coordinate(3350, 2961, 0), new Coordinate(3356, 2966, 0)); //start obstacle zone
        }
        //-----------------------------------------------
    }
    //-----------------------------------------------------
    //TODO - Fix Player area

    private static void setPlayerArea(){
        // Scans in course order and stops at the first zone holding the player. Each zone that
        // does not match resets the field to null first, so the result is the first match, or null
        // when nothing matches.
        for(int i = 0;i<obstacleAreaList.length;i++){
            if(obstacleAreaList[i].contains(myPlayer)) {
                currentPlayerArea = obstacleAreaList[i];
                break;
            }
            currentPlayerArea = null;
        }
    }
    /*
     * Thread to continually scan area's and determine if we're stuck and create a next Obstacle.
     *
     * */
    public static long standingTimer = 0;
    public static int standingFlag = 0;
    public static int playerXCoordinate = 0;
    public static int playerYCoordinate = 0;
    /**
     * Creates the thread once and starts it when it is not alive. Its loop does not exit while
     * auxThread is set, so later calls find it alive and do nothing.
     */
    private static void runPollyThread() {
        Runnable pollyThread = () -> {
            // Passes run back to back with no sleep, repeating the checks and queries as fast as
            // they return.
            while (auxThread != null) {
                try {
                //-----------------
                //debug mode1 ----------------------------------
                    if(debugMode==2 || debugMode==-1) {
                        System.out.println("-----");
                        if (currentPlayerArea != null) System.out.println("current: " + currentPlayerArea.toString()); else System.out.println("Current=NULL");
                        System.out.println("-----");
                    }    // ---------------------------------------------------
    //Logic to check if player is standing around too long
                    if (myPlayer.isMoving() || myPlayer.getAnimationId() != -1) {
                        standingTimer = System.currentTimeMillis() + 3000+Random.nextInt(200,400);
                        standingFlag = 0;
                    } else {
                        playerXCoordinate = myPlayer.getPosition().getX();
                        playerYCoordinate = myPlayer.getPosition().getY();
                        if (System.currentTimeMillis() > standingTimer &&
                                playerXCoordinate == myPlayer.getPosition().getX() &&
                                playerYCoordinate == myPlayer.getPosition().getY()) standingFlag = 1;
                    }
                //--------------------------------------------------------
                    myPlayer = Players.getLocal();
                    //We have a list of areas that define all obstacles for each 'level'.
                    setPlayerArea();
                    // Each zone pairs the action clicked there with the action of the next zone's
                    // obstacle. Where several objects match, the Cross queries and the
                    // current-obstacle queries in zones 7 and 8 take a random one; the others take
                    // the first.
                    if (currentPlayerArea != null) {     // This will run the below upon every single pass of the loop.
                        if (currentPlayerArea == obstacleAreaList[0]) {
                            currentObstacle = GameObjects.newQuery().actions("Climb-on").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Jump-on").within(obstacleAreaList[1]).results().first();
                        }else if (currentPlayerArea == obstacleAreaList[1]) {
                            currentObstacle = GameObjects.newQuery().actions("Jump-on").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Grab").within(obstacleAreaList[2]).results().first();
                        }else if (currentPlayerArea == obstacleAreaList[2]) {
                            currentObstacle = GameObjects.newQuery().actions("Grab").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Leap").within(obstacleAreaList[3]).results().first();
                        }else if (currentPlayerArea == obstacleAreaList[3]) {
                            currentObstacle = GameObjects.newQuery().actions("Leap").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Jump-to").within(obstacleAreaList[4]).results().first();
                        }else if (currentPlayerArea == obstacleAreaList[4]) {
                            currentObstacle = GameObjects.newQuery().actions("Jump-to").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Climb").within(obstacleAreaList[5]).results().first();
                        }else if (currentPlayerArea == obstacleAreaList[5]) {
                            currentObstacle = GameObjects.newQuery().actions("Climb").within(currentPlayerArea).results().first();
                            nextObstacle = GameObjects.newQuery().actions("Cross").within(obstacleAreaList[6]).results().random();
                        }else if (currentPlayerArea == obstacleAreaList[6]) {
                            currentObstacle = GameObjects.newQuery().actions("Cross").within(currentPlayerArea).results().random();
                            nextObstacle = GameObjects.newQuery().actions("Jump-on").within(obstacleAreaList[7]).results().first();
                        }else if (currentPlayerArea == obstacleAreaList[7]) {
                            currentObstacle = GameObjects.newQuery().actions("Jump-on").within(currentPlayerArea).results().random();
                            nextObstacle = GameObjects.newQuery().actions("Jump-to").within(obstacleAreaList[8]).results().first();
                        }else if (currentPlayerArea == obstacleAreaList[8]) {
                            // The last zone sets no next obstacle, so nextObstacle keeps the value
                            // set while the player was in zone 7.
                            currentObstacle = GameObjects.newQuery().actions("Jump-to").within(currentPlayerArea).results().random();
                        }else {
                                nextObstacle = null;
                            }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        if (auxThread == null) {
            auxThread = new Thread(pollyThread);
        }

        if (!auxThread.isAlive()) {
            auxThread.start();
        }
    }

    //===================================================================================================================
    //MAIN DRIVER FOR AGILIITY LOOP  --------------------------------------------------------------
    /*---------------------------------
     *      -Going to the thread SETUP
     *      -----Calls to runThread
     *      -Check areas and the loop
     *      -----Begins with a random Run number in set
     *      -----Check to Using Random Events Handler
     *      -----Look for the Mark Of Grace to interact
     *      -----Moving between obstacles in a loop until it satisfies an area
     *
     */
    public static int nextRunNumber=0;
    /**
     * A random rest happens only while this value exceeds a fresh draw from 0–250. Each rest
     * lowers it by one, so rests grow rarer and stop once it reaches 0.
     */
    public static int restCounter = Random.nextInt(0, 10);
    /**
     * Setup must run before the thread starts because the thread reads myPlayer and
     * obstacleAreaList. The XP snapshot is taken before any click, so the waits below can detect a
     * gain from this step's obstacle.
     */
    public static void runPollyCourse() {
        setup();
        runPollyThread();
        int currentXP = Skill.AGILITY.getExperience();

        // In print mode, logs the index of every zone holding the player together with the time in
        // whole seconds.
        if(debugMode==1||debugMode==-1)for(int i=0;i<obstacleAreaList.length;i++) if(obstacleAreaList[i].contains(myPlayer))System.out.println(i+" --- "+System.currentTimeMillis()/1000);

        // Run is turned on only when energy reaches 70 plus a random offset, and the offset is
        // redrawn from 1–25 after each attempt. For example, an offset of 12 requires 82 energy
        // before the next toggle.
        if (
                Traversal.getRunEnergy() >= 70+nextRunNumber &&
                    !Traversal.isRunEnabled()
            ) {
            if (Traversal.toggleRun())
                Execution.delay(400,707);

            nextRunNumber = Random.nextInt(1, 25);
        }

        // Random events are handled only inside the plane-0 course area, and a true result ends
        // this step.
        if(agilityCourse[0].contains(myPlayer) && assist.randomEventHandler(myPlayer))
            return;

        //Start Obstacle only if we're on the ground area start.
        if(agilityCourse[0].contains(myPlayer) && !obstacleAreaList[0].contains(myPlayer)){
            if(obstacleAreaList[0].isVisible() && Distance.between(obstacleAreaList[0],myPlayer) <= 25.0){
                GameObject directObject = GameObjects.newQuery().within(obstacleAreaList[0]).actions("Climb-on").results().first();
                if(directObject!=null && directObject.hover()){
                    // After the hover succeeds, the Climb-on menu action is sent directly. The
                    // step then waits until the player reaches the first roof or the stuck flag is
                    // raised.
                    DirectInput.send(MenuAction.forGameObject(directObject,"Climb-on"));
                    if(debugMode==1)System.out.println("DEBUG Start Agility click");
                    smallDelay();
                    Execution.delayUntil(()-> obstacleAreaList[1].contains(myPlayer) || standingFlag==1,5000,8000);
                }else{
                    // When no start object was found or the hover failed, the step walks toward
                    // the start zone only once the player is flagged as stuck.
                    if(standingFlag==1 && BresenhamPath.buildTo(areaWhiteList[1]).step()) smallDelay();
                }
            }else{
                if(BresenhamPath.buildTo(areaWhiteList[0].getRandomCoordinate()).step())smallDelay();
            }
            return;
        }else{
            //TODO below-Look for mark of Grace in ground.
            //----------------------------------------
            if(markIsAvailable(obstacleAreaList))return;

            //TODO below-We on the roof of any sort? Move to the next!
            //---------------------------
            //with an area check that we're still on agility course
            if(obstacleAreaList[0].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Climb-on")){
                    Execution.delay(707,909);
                    Execution.delayUntil(()-> obstacleAreaList[1].contains(myPlayer) || standingFlag==1 || hoverNext(),7000,11000);
                }
            }else if(obstacleAreaList[1].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Jump-on")){
                    Execution.delay(707,909);
                    // Reaching the plane-0 course area also ends this wait.
                    Execution.delayUntil(()-> obstacleAreaList[2].contains(myPlayer) || standingFlag==1 || hoverNext() ||  agilityCourse[0].contains(myPlayer),5000,8000);
                }
            }else if(obstacleAreaList[2].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Grab")) {
                    Execution.delay(707,909);
                    Execution.delayUntil(()-> obstacleAreaList[3].contains(myPlayer) || standingFlag==1 || hoverNext() || agilityCourse[0].contains(myPlayer),5000,8000);
                }
            }else if(obstacleAreaList[3].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Leap")) {
                    Execution.delay(707,909);
                    Execution.delayUntil(()-> obstacleAreaList[4].contains(myPlayer) || standingFlag==1 || hoverNext() ,4000,7000);
                }
            }else if(obstacleAreaList[4].contains(myPlayer) &&  readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Jump-to")) {
                    Execution.delay(707,909);
                    // Success here means being in zone 5 and no longer in zone 4, or gaining XP
                    // since the step began.
                    Execution.delayUntil(()-> ( obstacleAreaList[5].contains(myPlayer) && !obstacleAreaList[4].contains(myPlayer))|| standingFlag==1 || hoverNext() || currentXP < Skill.AGILITY.getExperience() ,4000,7000);
                }
            }else if(obstacleAreaList[5].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Climb")){
                    Execution.delay(707,909);
                    Execution.delayUntil(()-> obstacleAreaList[6].contains(myPlayer) || standingFlag==1 || hoverNext() ,7000,8000);
                }
            }else if(obstacleAreaList[6].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Cross")){
                    Execution.delay(707,909);
                    // Requires both arriving in zone 7 and an XP gain, followed by a further
                    // 204–577 ms pause.
                    Execution.delayUntil(()-> ( obstacleAreaList[7].contains(myPlayer) && currentXP < Skill.AGILITY.getExperience() )|| standingFlag==1 || hoverNext() ,7000,9000);
                    Execution.delay(204,577);
                }
            }else if(obstacleAreaList[7].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Jump-on")){
                    Execution.delay(707,909);
                    Execution.delayUntil(()-> obstacleAreaList[8].contains(myPlayer) || standingFlag==1 || hoverNext(),7000,9000);
                }
            }else if(obstacleAreaList[8].contains(myPlayer) && readyToMove()){
                if(currentObstacle != null && currentObstacle.interact("Jump-to")){
                    Execution.delay(707,909);
                    // The final jump waits for both plane 0 and an XP gain. There is no stuck
                    // check in this condition, so a miss runs the full 7–9 s timeout.
                    Execution.delayUntil(()-> agilityCourse[0].contains(myPlayer) && currentXP < Skill.AGILITY.getExperience() ,7000,9000);
                    //---------nice random rest
                    //---------
                    if(restCounter>Random.nextInt(0,250)){
                        restCounter--;
                        System.out.println("Random Rest");
                        smallStart = Random.nextInt(500,600);smallEnd= Random.nextInt(650,900);
                        Execution.delay(47000,217000);
                    }
                    //end check
                }
            }
        } //else-if
        // While the thread reports the player as stuck, each step ends with an extra 404–690 ms
        // pause.
        if (standingFlag == 1) Execution.delay(404,690);

    } //this is run
    //-----------------------------------------------------------
    //Method to decide when to pick up ground item
    //
    public static boolean markIsAvailable(Area[] obstacleAreas) {
        // Returns true only when the player and a ground mark share one of the given zones, and in
        // that case clicks Take. With no marks held, it just pauses 707–909 ms after the click.
        // Otherwise it waits 700–1800 ms for the held stack size to change from its value before
        // the click.
        boolean rval = false;
        int numberOfMarks = 0;

        // The held count comes from the first inventory match and stays 0 when there is none.
        SpriteItem invMark = Inventory.newQuery().names("Mark of grace").results().first();
        GroundItem groundMark = GroundItems.newQuery().names("Mark of grace").results().first();

        if(invMark!=null) numberOfMarks = invMark.getQuantity();
        int markCompare = numberOfMarks;
        //Loop through areas to see if ok to click mark of grace
        for (Area x : obstacleAreas) {
            // Only the first ground mark found is tested, and it must lie in the same zone as the
            // player.
            if ( x.contains(myPlayer) && groundMark!=null && x.contains(groundMark)){
                rval = true;
            }
        }
        if (rval) {
            if (numberOfMarks == 0) {
                if (groundMark.interact("Take")) Execution.delay(707,909);
            } else {
                Execution.delay(200L);
                if(groundMark.interact("Take")) Execution.delayUntil(()-> invMark != null && markCompare != invMark.getQuantity(),700,1800);
            }
        }//-------------end----------------
        return rval;
    }
    //------------------------------------------------------------
    //Better Stuck check to use in Delay checks versus current implementation in the runPollyThread
    static boolean readyToMove() {
        // The checks short-circuit in order, so the 100–250 ms pause runs only when the player is
        // still, not animating and the camera is not turning. The delay's own result is the last
        // term of the check.
        return (
                !myPlayer.isMoving()
                && myPlayer.getAnimationId() == -1
                && !Camera.isTurning()
                && Execution.delay(100, 250)
        );
    }
    //------------------------------------------------------------
    static boolean hoverNext(){
        // Hovers the next obstacle when it is known and not already hovered. It always returns
        // false, so it sits inside wait conditions purely for this side effect, repeated on each
        // poll of the wait.
        if(nextObstacle!=null && !nextObstacle.isHovered())nextObstacle.hover();
        return false;
    }
    //------------------------------------------------------------
    static int smallStart = Random.nextInt(300,400);
    static int smallEnd = Random.nextInt(500,800);

    /**
     * Pauses for a random time between the current smallStart and smallEnd.
     */
    static void smallDelay(){
        Execution.delay(smallStart,smallEnd);
    }

}
