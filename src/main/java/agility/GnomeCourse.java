/*
 * Automates laps of an agility course by splitting the work between two threads that share
 * volatile fields. runCourse() builds the course areas once through setup(), starts the background
 * thread, and then acts on the current state. That state is whichever obstacle area holds the
 * player, the obstacle to use there, and the one after it. The background loop in runGnomeThread()
 * keeps refreshing the player, that area and both obstacle objects. setup() must come first,
 * because both threads index into the area arrays it fills.
 */
package agility;

import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;

public class GnomeCourse {
	/**
	 * Volatile because the background thread writes these fields and the thread calling runCourse
	 * reads them.
	 */
	private static volatile Player myPlayer = null;
	private static volatile GameObject currentObstacle = null;
	/**
	 * The background loop keeps running only while this field is non-null.
	 */
	static volatile Thread auxThread;
	private static Area[] agilityCourse;
	private static Area[] obstacleAreaList;
	private static Area[] areaWhiteList;
	private static Area[] areaBlackList;

	private static volatile GameObject nextObstacle;

	private static volatile Area currentPlayerArea;

	private static final boolean simpleRun = false;
	private static final int debugMode = 0;

	/**
	 * Starts at -1 so the first setup() call builds the areas; after that it stays 0 and later
	 * calls skip the rebuild.
	 */
	private static int courseFlag = -1;
	/**
	 * Random offset added to 70 to get the energy level that turns on running. For example, an
	 * offset of 12 means run is switched on at 82 or more.
	 */
	private static int nextRunNumber = 0;

	public static void runCourse() {
		setup();
		runGnomeThread();

		// Enable run once energy reaches a randomised threshold
		if (Traversal.getRunEnergy() >= (70 + nextRunNumber) && !Traversal.isRunEnabled()) {
			if (Traversal.toggleRun()) {
				Execution.delay(400, 707);
			}
			// A new offset is drawn once the threshold is met, whether or not the toggle
			// succeeded.
			nextRunNumber = Random.nextInt(1, 25);
		}

		// The branches are tested in array order, and the first area that holds a standing player
		// decides which action is used. Each wait ends when the player leaves that area or when
		// its randomised timeout passes.
		if (obstacleAreaList[0].contains(myPlayer) && !myPlayer.isMoving()) {

			if (myPlayer.isMoving()) {
				Execution.delay(200, 450);
			}

			// The delay call sits inside the condition, so the pause always runs before the
			// interaction, which goes ahead only when the call returns true.
			if (currentObstacle != null && Execution.delay(200, 450)) {
				if (currentObstacle.interact("Walk-across")) {
					Execution.delayUntil(() -> !obstacleAreaList[0].contains(myPlayer), 5000, 8000);
				}
			}

		} else if (obstacleAreaList[1].contains(myPlayer) && !myPlayer.isMoving()) {

			if (myPlayer.isMoving()) {
				Execution.delay(200, 450);
			}

			if (currentObstacle != null && Execution.delay(200, 450)) {
				if (currentObstacle.interact("Climb-over")) {
					Execution.delayUntil(() -> !obstacleAreaList[1].contains(myPlayer), 2000, 5000);
				}
			}

		} else if (obstacleAreaList[2].contains(myPlayer) && !myPlayer.isMoving()) {

			if (myPlayer.isMoving()) {
				Execution.delay(200, 450);
			}

			if (currentObstacle != null && Execution.delay(200, 450)) {
				if (currentObstacle.interact("Climb")) {
					Execution.delayUntil(() -> !obstacleAreaList[2].contains(myPlayer), 2000, 5000);
				}
			}

		} else if (obstacleAreaList[3].contains(myPlayer) && !myPlayer.isMoving()) {

			if (myPlayer.isMoving()) {
				Execution.delay(200, 450);
			}

			if (currentObstacle != null && Execution.delay(200, 450)) {
				if (currentObstacle.interact("Walk-on")) {
					Execution.delayUntil(() -> !obstacleAreaList[3].contains(myPlayer), 4000, 7000);
				}
			}

		} else if (obstacleAreaList[4].contains(myPlayer) && !myPlayer.isMoving()) {

			if (myPlayer.isMoving()) {
				Execution.delay(200, 450);
			}

			if (currentObstacle != null && Execution.delay(200, 450)) {
				if (currentObstacle.interact("Climb-down")) {
					Execution.delayUntil(() -> !obstacleAreaList[4].contains(myPlayer), 3000, 5000);
				}
			}

		} else if (obstacleAreaList[5].contains(myPlayer) && !myPlayer.isMoving()) {

			if (myPlayer.isMoving()) {
				Execution.delay(200, 450);
			}

			if (currentObstacle != null && Execution.delay(200, 450)) {
				if (currentObstacle.interact("Climb-over")) {
					Execution.delayUntil(() -> !obstacleAreaList[5].contains(myPlayer), 4000, 7000);
				}
			}

		} else if (obstacleAreaList[6].contains(myPlayer) && !myPlayer.isMoving()) {

			// This area pauses for a fixed interval before interacting, instead of checking
			// movement first.
			Execution.delay(400, 750);

			if (currentObstacle != null && Execution.delay(200, 450)) {
				if (currentObstacle.interact("Squeeze-through")) {
					Execution.delayUntil(() -> !obstacleAreaList[6].contains(myPlayer), 4000, 7000);
				}
			}

		} else if (nextObstacle != null) {

			// The blacklist is consulted only here, so its overlap with obstacle area 6 never
			// blocks the squeeze action.
			if (areaBlackList[0].contains(myPlayer) && nextObstacle.getDefinition().getName().equals("Obstacle net"))
				return;

			if (!nextObstacle.isHovered() && nextObstacle.isVisible()) {
				if (nextObstacle.hover()) {
					// currentPlayerArea turns non-null once the background thread sees the player
					// inside an obstacle area, which ends this wait early.
					Execution.delayUntil(() -> (currentPlayerArea != null), 300, 700);
				}
			}
		} else if (agilityCourse[0].contains(myPlayer) && currentPlayerArea == null) {
			// Reached on plane 0 of the course when the player is outside every obstacle area and
			// no next obstacle is known. The player takes one path step toward the first obstacle
			// area.
			if (BresenhamPath.buildTo(obstacleAreaList[0]).step()) {
				Execution.delay(500, 1100);
			}
		}
	}

	/**
	 * Starts a single background thread that looks up the obstacle in the player's current area
	 * and the one in the next area, wrapping from the last area back to the first. When the player
	 * is in no obstacle area, both obstacle fields keep their last values; runCourse relies on
	 * this to hover the upcoming obstacle while the player walks.
	 */
	private static void runGnomeThread() {
		Runnable runnable = () -> {
			while (auxThread != null) {
				try {
					//Refresh local player
					myPlayer = Players.getLocal();

					// The area must be recomputed before the queries, because every branch below
					// compares it by identity against obstacleAreaList entries.
					setPlayerArea();

					if(currentPlayerArea != null) {
						if (currentPlayerArea == obstacleAreaList[0]) {

							currentObstacle = GameObjects.newQuery().actions("Walk-across").within(currentPlayerArea).results().first();
							// The extra whitelist restriction narrows the match when more than one
							// object with the same action lies inside the obstacle area.
							nextObstacle = GameObjects.newQuery().actions("Climb-over").within(obstacleAreaList[1]).within(areaWhiteList[0]).results().first();

						} else if (currentPlayerArea == obstacleAreaList[1]) {

							currentObstacle = GameObjects.newQuery().actions("Climb-over").within(currentPlayerArea).within(areaWhiteList[0]).results().first();
							nextObstacle = GameObjects.newQuery().actions("Climb").within(obstacleAreaList[2]).results().first();

						} else if (currentPlayerArea == obstacleAreaList[2]) {

							currentObstacle = GameObjects.newQuery().actions("Climb").within(currentPlayerArea).results().first();
							nextObstacle = GameObjects.newQuery().actions("Walk-on").within(obstacleAreaList[3]).results().first();

						} else if (currentPlayerArea == obstacleAreaList[3]) {

							currentObstacle = GameObjects.newQuery().actions("Walk-on").within(currentPlayerArea).results().first();
							nextObstacle = GameObjects.newQuery().actions("Climb-down").within(obstacleAreaList[4]).within(areaWhiteList[1]).results().first();

						} else if (currentPlayerArea == obstacleAreaList[4]) {

							currentObstacle = GameObjects.newQuery().actions("Climb-down").within(currentPlayerArea).within(areaWhiteList[1]).results().first();
							nextObstacle = GameObjects.newQuery().actions("Climb-over").within(obstacleAreaList[5]).within(areaWhiteList[2]).results().first();

						} else if (currentPlayerArea == obstacleAreaList[5]) {

							currentObstacle = GameObjects.newQuery().actions("Climb-over").within(currentPlayerArea).within(areaWhiteList[2]).results().first();
							// random() picks any one of the matching objects rather than the
							// first.
							nextObstacle = GameObjects.newQuery().actions("Squeeze-through").within(obstacleAreaList[6]).within(areaWhiteList[3]).results().random();

						} else if (currentPlayerArea == obstacleAreaList[6]) {

							currentObstacle = GameObjects.newQuery().actions("Squeeze-through").within(currentPlayerArea).within(areaWhiteList[3]).results().random();
							nextObstacle = GameObjects.newQuery().actions("Walk-across").within(obstacleAreaList[0]).results().first();

						} else {
							nextObstacle = null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		// The thread object is created only once, and start() is called only while it is not
		// alive.
		if (auxThread == null) {
			auxThread = new Thread(runnable);
		}
		if (!auxThread.isAlive()) {
			auxThread.start();
		}
	}

	/**
	 * Fills the course, obstacle, whitelist and blacklist areas. The third coordinate value is the
	 * plane, so obstacle area 2 is on plane 1 and areas 3 and 4 are on plane 2.
	 */
	private static void setup() {

		if(courseFlag != 0) {
			courseFlag = 0;

			//Create Course Area
			agilityCourse = new Area[3];
			agilityCourse[0] = new Area.Rectangular(new Coordinate(2468,3414,0),new Coordinate(2491,3442,0));
			agilityCourse[1] = new Area.Rectangular(new Coordinate(2468,3414,0),new Coordinate(2491,3442,1));
			agilityCourse[2] = new Area.Rectangular(new Coordinate(2468,3414,0),new Coordinate(2491,3442,2));

			//Create course obstacle/floor areas
			obstacleAreaList = new Area[7];
			obstacleAreaList[0] = new Area.Rectangular(new Coordinate(2471,3435,0),new Coordinate(2488,3439,0));
			obstacleAreaList[1] = new Area.Rectangular(new Coordinate(2471,3425,0),new Coordinate(2476,3430,0));
			obstacleAreaList[2] = new Area.Rectangular(new Coordinate(2470,3422,1),new Coordinate(2476,3428,1));
			obstacleAreaList[3] = new Area.Rectangular(new Coordinate(2472,3419,2),new Coordinate(2478,3420,2));
			obstacleAreaList[4] = new Area.Rectangular(new Coordinate(2483,3419,2),new Coordinate(2487,3421,2));
			obstacleAreaList[5] = new Area.Rectangular(new Coordinate(2485,3419,0),new Coordinate(2488,3426,0));
			obstacleAreaList[6] = new Area.Rectangular(new Coordinate(2483,3427,0),new Coordinate(2488,3432,0));

			//Create whiteList for overlapping obstacle avoidance
			areaWhiteList = new Area[4];
			areaWhiteList[0] = new Area.Rectangular(new Coordinate(2473,3425,0),new Coordinate(2474,3429,0));
			areaWhiteList[1] = new Area.Rectangular(new Coordinate(2483,3419,2),new Coordinate(2486,3420,2));
			areaWhiteList[2] = new Area.Rectangular(new Coordinate(2485,3420,0),new Coordinate(2486,3426,0));
			areaWhiteList[3] = new Area.Rectangular(new Coordinate(2483,3430,0),new Coordinate(2488,3432,0));

			//Area where the 'Obstacle net' is not hovered
			areaBlackList = new Area[1];
			areaBlackList[0] = new Area.Rectangular(new Coordinate(2483,3431,0),new Coordinate(2489,3438,0));
		}
	}

	/**
	 * Sets currentPlayerArea to the first obstacle area that contains the player, or to null when
	 * none of them do; the break keeps a match from being overwritten by later misses.
	 */
	private static void setPlayerArea() {
		for (Area area : obstacleAreaList) {
			if (area.contains(myPlayer)) {
				currentPlayerArea = area;
				break;
			} else {
				currentPlayerArea = null;
			}
		}
	}
}
