package mining;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.util.ArrayList;

/**
 * Tracks which of six vein areas others have recently used.
 */
public class VeinScanner implements EngineListener {

    public VeinScanner(){
        // Player timers start at once; area timers stay stopped, so every area starts out clean.
        for(int i = 0; i < myTimers.length; i++){
            myTimers[i] = new Timer(999999999);
            playerTimers[i] = new Timer(999999999);
            playerTimers[i].start();
        }
    }

    int tickCounter = 0;

    public void onTickStart() {

        // Scan every 10 ticks; an area is marked used when it has an empty wall and was occupied by others for a while
        if(tickCounter >= 10) {
            for (int i = 0; i < myTimers.length; i++) {
                Player myPlayer = Players.getLocal();
                GameObject emptyWall = GameObjects.newQuery().within(areaList[i]).names("Empty wall").results().first();
                int playerNum = Players.newQuery().within(areaList[i]).results().size();
                // Reset when nobody else is there, so elapsed time counts only continuous presence
                // of others.
                if (playerNum == 0 || (playerNum == 1 && Players.newQuery().within(areaList[i]).results().random().getName().equals(myPlayer.getName())))
                    playerTimers[i].reset();
                // An empty wall after 32000 ms of others nearby restarts that area's mark.
                if (emptyWall != null && playerTimers[i].getElapsedTime() >= 32000) {
                    myTimers[i].reset();
                    myTimers[i].start();
                }
            }
            tickCounter = 0;
        }
        tickCounter++;
    }

    public ArrayList<Area> getCleanArea(){
        ArrayList<Area> cleanAreas = new ArrayList<>();
        for(int i = 0; i < areaList.length; i++){
            // Clean if never marked or marked over 100000 ms ago.
            if(!myTimers[i].isRunning() || myTimers[i].getElapsedTime() > 100000){
                cleanAreas.add(areaList[i]);
            }
        }
        return cleanAreas;
    }

    /**
     * Index-parallel with areaList; all three arrays must keep the same length.
     */
    Timer[] myTimers = new Timer[6];
    Timer[] playerTimers = new Timer[6];
    Area[] areaList = {new Area.Rectangular(new Coordinate(3017,9702,0),new Coordinate(3020,9706,0)),
            new Area.Rectangular(new Coordinate(3017,9699,0),new Coordinate(3021,9701,0)),
            new Area.Rectangular(new Coordinate(3022,9700,0),new Coordinate(3025,9701,0)),
            new Area.Rectangular(new Coordinate(3022,9698,0),new Coordinate(3026,9699,0)),
            new Area.Rectangular(new Coordinate(3026,9700,0),new Coordinate(3029,9703,0)),
            new Area.Rectangular(new Coordinate(3026,9704,0),new Coordinate(3029,9707,0))
    };

}
