package agility;

import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.script.framework.LoopingBot;

/**
 * Looping bot that runs one step of the agility course whose area holds the local player.
 */
public class Agility extends LoopingBot {

    public void onStart(String... args) {
        // Each onLoop pass runs one course step, 100–200 ms after the previous pass.
        this.setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
    }

    @Override
    public void onLoop() {
        // A NullPointerException from any course ends only this pass, for example one where the
        // local player or an obstacle is missing, and the next pass tries again.
        try {
            Player myPlayer = Players.getLocal();
            // The first area that holds the player picks the course. If no area matches, the pass
            // does nothing.
            if (gnomeArea.contains(myPlayer)) {
                GnomeCourse.runCourse();
            } else if (WildernessCourse.ParkArea.contains(myPlayer) || WildernessCourse.UnderPark.contains(myPlayer)) {
                WildernessCourse.runWilderness();
            } else if (pollyArea.contains(myPlayer)) {
                PollyCourse.runPollyCourse();
            } else if (fremmyArea.contains(myPlayer)) {
                FremmyCourse.runFremmyCourse();
            } else if (varrockArea.contains(myPlayer)) {
                VarrockCourse.runVarrockCourse();
            }
        } catch (NullPointerException ignored) {
        }
    }

    // The client calls this when the bot stops; clearing the courses' thread fields ends their
    // helper threads.
    @Override
    public void onStop() {
        GnomeCourse.auxThread = null;
        PollyCourse.auxThread = null;
        FremmyCourse.auxThread = null;
        VarrockCourse.auxThread = null;
    }

    // Each course acts only inside its own box; the rooftops stand on the planes above it.
    Area gnomeArea = new Area.Rectangular(new Coordinate(2468, 3414, 0), new Coordinate(2491, 3442, 3));
    Area pollyArea = new Area.Rectangular(new Coordinate(3338, 2957, 0), new Coordinate(3383, 3004, 3));
    Area fremmyArea = new Area.Rectangular(new Coordinate(2615, 3645, 0), new Coordinate(2667, 3686, 3));
    Area varrockArea = new Area.Rectangular(new Coordinate(3181, 3380, 0), new Coordinate(3246, 3429, 3));
}
