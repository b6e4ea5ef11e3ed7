package agility;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.local.hud.interfaces.Health;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;

public class WildernessCourse {

    static long ctime=System.currentTimeMillis();

    static Player myPlayer;
    static boolean obs2 = false;
    static boolean obs3 = false;
    static boolean hoverNext = false;
    static boolean ableToHover = false;
    static Timer behaviorTimer = new Timer(1020000 , 2820000);
    static GameObject nextOT;

    static GameObject OT1;
    static GameObject OT2;
    static GameObject OT3;
    static GameObject OT4;
    static GameObject OT5;

    static int failcount=0; //tracks failed attempts to interact with somethin

    static int rando=30; //you can change this to increase hp hold

    public static void runWilderness(){
        //behavior timer used for anti-ban hover behavior main core clause
        if(!behaviorTimer.isRunning()){
            behaviorTimer = new Timer(1020000,2820000 );
            behaviorTimer.reset();
            behaviorTimer.start();
            if(hoverNext) hoverNext = false;
            else hoverNext = true;
        }

        myPlayer = Players.getLocal();

        //basic core object areas and calls
        Area OT1Area = new Area.Rectangular(new Coordinate(3003,3937,0), new Coordinate(3005,3939,0));
        Area OT2Area = new Area.Rectangular(new Coordinate(3005,3952,0), new Coordinate(3005,3952,0));
        Area OT3Area = new Area.Rectangular(new Coordinate(3001,3960,0), new Coordinate(3001,3960,0));
        Area OT4Area = new Area.Rectangular(new Coordinate(3001,3945,0), new Coordinate(3001,3945,0));
        Area OT5Area = new Area.Rectangular(new Coordinate(2994,3936,0), new Coordinate(2994,3936,0));

        //segment area corresponds to segments of the course where failed actions can be validated as passed and succeeded
        Area SA2 = new Area.Rectangular(new Coordinate(3005,3958,0), new Coordinate(3005,3958,0));
        Area SA3 = new Area.Rectangular(new Coordinate(2996,3960,0), new Coordinate(2996,3960,0));

        OT1 = GameObjects.newQuery().within(OT1Area).names("Obstacle pipe").results().first();
        OT2 = GameObjects.newQuery().within(OT2Area).names("Ropeswing").results().first();
        OT3 = GameObjects.newQuery().within(OT3Area).names("Stepping stone").results().first();
        OT4 = GameObjects.newQuery().within(OT4Area).names("Log balance").results().first();
        OT5 = GameObjects.newQuery().within(OT5Area).names("Rocks").results().first();
        ableToHover=false;

        //Area PX bX corresponds to areas where the player is moving between obstacles
        Area p1b1 = new Area.Rectangular(new Coordinate(2993,3933,0), new Coordinate(3003,3931,0));
        Area p1b2= new Area.Rectangular(new Coordinate(2997,3934,0), new Coordinate(3006,3936,0));
        Area p1b3= new Area.Rectangular(new Coordinate(3002,3937,0), new Coordinate(3006,3939,0));

        Area p2b1= new Area.Rectangular(new Coordinate(3003,3949,0), new Coordinate(3009,3953,0));
        Area p3b1= new Area.Rectangular(new Coordinate(3007,3958,0), new Coordinate(3002,3964,0));
        Area p4b1= new Area.Rectangular(new Coordinate(2992,3964,0), new Coordinate(2996,3949,0));
        Area p4b2= new Area.Rectangular(new Coordinate(3001,3957,0), new Coordinate(2996,3949,0));
        Area p4b3= new Area.Rectangular(new Coordinate(3002,3956,0), new Coordinate(3001,3943,0));

        Area p5b1=new Area.Rectangular(new Coordinate(2995,3948,0), new Coordinate(2990,3937,0));
        Area p5b2=new Area.Rectangular(new Coordinate(2996,3937,0), new Coordinate(3001,3942,0));


        GameObject ladder = GameObjects.newQuery().within(UnderPark).names("Ladder").results().first();
        SpriteItem food= Inventory.newQuery().actions("Eat").results().first();

        if(System.currentTimeMillis()>ctime+100000) {//randomized hp holder, changes every 1.6 mins
            rando=Random.nextInt(15,30);
            ctime=System.currentTimeMillis();
            System.out.println("Heal at: "+rando);
        }

        if(Health.getCurrent()<rando){//base hp did at 30
            Execution.delay(300,500);
            if(food!=null){
                food.interact("Eat");
                Execution.delay(300,500);
            }
        }

        if(Traversal.getRunEnergy()>=50+rando &&!Traversal.isRunEnabled()){//run threshold energy requirement follows the heal threshold
            Traversal.toggleRun();
            Execution.delay(1101,2001);}//anti-ban delay seperate from usual delays

        /*
        OT1,Obstacle pipe,p1b1
        OT2 Ropeswing, p2B1
        OT3 SteppingStone, P3B1
        OT4 Log, p4(b1 b2 b3)
        OT5 rocks, p5(b1 b2)
        * */
        if(SA3.contains(myPlayer))obs3=true;
        if(p1b1.contains(myPlayer)||p1b2.contains(myPlayer)||p1b3.contains(myPlayer)){
            obs2=false;
            obs3=false;
            failcount=0;
            if(!myPlayer.isMoving()){
                BresenhamPath go = BresenhamPath.buildTo(OT1Area.getRandomCoordinate());
                if(OT1!=null){
                    if(OT1.interact("Squeeze-through")){
                        if (hoverNext) {//anti-ban module to hover to next obstacle before its actually clickable
                            Execution.delay(707,2404);
                            ableToHover=true;
                            nextOT=OT2;
                        }
                        Execution.delayUntil(()->p2b1.contains(myPlayer)||playerIsIdle||tryHover(),7000,9000);}
                    else if(OT1.click())Execution.delayUntil(()->p2b1.contains(myPlayer)||playerIsIdle,7000,9000);
                }
            }
        }else if(p2b1.contains(myPlayer)){
            if(!myPlayer.isMoving()){
                BresenhamPath go = BresenhamPath.buildTo(OT2Area.getRandomCoordinate());
                if(OT2!=null){
                    if(OT2.getVisibility()>30.0){
                        if(OT2.interact("Swing-on")){
                            if (hoverNext) {
                                Execution.delay(707,2404);
                                ableToHover=true;
                                nextOT=OT3;
                            }
                            Execution.delayUntil(()->p3b1.contains(myPlayer)||playerIsIdle||UnderPark.contains(myPlayer)||tryHover(),6907,9791);}
                        else if(OT2.click())Execution.delayUntil(()->p3b1.contains(myPlayer)||playerIsIdle||UnderPark.contains(myPlayer),6907,9791);}//if run into underpark generate ladder and abort
                    else if(go!=null){go.step();Execution.delay(607,891);}//if rope swing not visible proceed to its area
                }
            }
        }else if(p3b1.contains(myPlayer)){
            if(SA2.contains(myPlayer))obs2=true;
            if(!myPlayer.isMoving()){
                BresenhamPath go = BresenhamPath.buildTo(OT3Area.getRandomCoordinate());
                if(OT3!=null&&obs2&&!obs3){//start interaction once obstacle two passed => rope success
                    if(OT3.getVisibility()>30.0){
                        if(OT3.interact("Cross")){
                            if (hoverNext) {
                                Execution.delay(707,2404);
                                ableToHover=true;
                                nextOT=OT4;
                            }
                            Execution.delayUntil(()->p4b1.contains(myPlayer)||playerIsIdle||tryHover(),6607,8891);}
                        else if(OT3.click())Execution.delayUntil(()->p4b1.contains(myPlayer)||playerIsIdle,6607,8891);
                    }else{
                        if(go!=null&&failcount>5){go.step();Execution.delay(607,891);}//each fail increases immediate go counter
                        failcount++;
                    }
                }else if(!obs2){//if obstacle two rope not passed this rotation
                    BresenhamPath go2 = BresenhamPath.buildTo(OT2Area.getRandomCoordinate());
                    if(go2!=null){go2.step();Execution.delay(607,891);}//if obstacle two not done and stepping stones idling => go to rope, similar go as failcount
                }else if(obs3){//if obs three achieved for that rotation, head to the log
                    BresenhamPath go3 = BresenhamPath.buildTo(OT4Area.getRandomCoordinate());
                    if(go3!=null){go3.step();Execution.delay(607,891);}
                }
            }
        }else if(p4b1.contains(myPlayer)||p4b2.contains(myPlayer)||p4b3.contains(myPlayer)){
            if(!myPlayer.isMoving()){
                BresenhamPath go = BresenhamPath.buildTo(OT4Area.getRandomCoordinate());
                if(OT4!=null){
                    if(OT4.getVisibility()>30.0){
                        if(OT4.interact("Walk-across")){
                            if (hoverNext) {
                                Execution.delay(707,2404);
                                ableToHover=true;
                                nextOT=OT5;
                            }
                            Execution.delayUntil(()->p5b1.contains(myPlayer)||playerIsIdle||UnderPark.contains(myPlayer)||tryHover(),7607,9891);}
                        else if(OT4.click())Execution.delayUntil(()->p5b1.contains(myPlayer)||playerIsIdle||UnderPark.contains(myPlayer),7607,9891);}
                    else if(go!=null){go.step();Execution.delay(607,891);}}
            }
        }else if(p5b1.contains(myPlayer)||p5b2.contains(myPlayer)){
            if(!myPlayer.isMoving()){
                BresenhamPath go = BresenhamPath.buildTo(OT5Area.getRandomCoordinate());
                if(OT5!=null){
                    if(OT5.getVisibility()>30.0){
                        if(OT5.interact("Climb")){//hover obs one next
                            if (hoverNext) {
                                Execution.delay(707,2404);
                                ableToHover=true;
                                nextOT=OT1;
                            }
                            Execution.delayUntil(()->p1b1.contains(myPlayer)||playerIsIdle||tryHover(),6607,9891);}
                        else if(OT5.click())Execution.delayUntil(()->p1b1.contains(myPlayer)||playerIsIdle,6607,9891);}
                    else if(go!=null){go.step();Execution.delay(607,891);}
                }
            }
        }else if(UnderPark.contains(myPlayer)&&ladder!=null){//if underpark triggered, means failed, climb back up and restart
            BresenhamPath go = BresenhamPath.buildTo(ladder.getPosition());
            if(ladder.getVisibility()>30.0){
                Execution.delay(1407,2900);
                if(ladder.interact("Climb-up")){
                    Execution.delayUntil(()->!UnderPark.contains(myPlayer),4607,8891);}
            }else if(go!=null){go.step();Execution.delay(607,891);}//if ladder not visible go to its position

        }else if(ParkArea.contains(myPlayer)&&!myPlayer.isMoving()&& myPlayer.getAnimationId()==-1 &&OT1!=null){
            if(Distance.between(myPlayer,SA3)>5){//travel to the OT1 obstacle from outside park
                BresenhamPath go = BresenhamPath.buildTo(OT1.getPosition());
                if(go!=null){go.step();Execution.delay(607,891);}
            }
        }
    }

    static Area ParkArea = new Area.Rectangular(new Coordinate(2990,3970,0), new Coordinate(3008,3931,0));
    static Area UnderPark = new Area.Rectangular(new Coordinate(2992,10340,0), new Coordinate(3006,10364,0));

    static Timer hoverTimer = new Timer(1200 , 2900);//control the timing of hovers with a seperate timer between hovers
    /*hovers the next obstacle; always returns false so it never ends a wait
     */
    static boolean tryHover(){
        if(hoverNext&&ableToHover&&!UnderPark.contains(myPlayer)&&!hoverTimer.isRunning()){//if hovering is enabled by hoverNext boolean, and the object is able to be hovered by script, not pending another hover interaction currently, and player not underpark
            hoverTimer.reset();
            hoverTimer.start();
            if(nextOT!=null&&!nextOT.isHovered())nextOT.hover();
        }
        return false;
    }

    static Timer idleTimer = new Timer(1300 , 2700);
    static boolean playerIsIdle=false;

    private static Thread auxThread;

    private static void runThread() {
        Runnable runnable = () -> {
            while (auxThread != null) {

            }
        };
        if (auxThread == null) auxThread = new Thread(runnable);
        if (!auxThread.isAlive()) auxThread.start();
    }


}
