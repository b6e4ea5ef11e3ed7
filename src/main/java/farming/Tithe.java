package farming;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.RuneScape;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.local.Camera;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.util.regex.Pattern;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import special.Assist;

public class Tithe extends LoopingBot implements EmbeddableUI {

	Player myPlayer;

	@Override
	public void onStart(String... args) {
		this.setLoopDelay(100, 125);
		// The login handler stays off from the start; only the dying-field branch turns it back
		// on.
		GameEvents.Universal.LOGIN_HANDLER.disable();
		this.setEmbeddableUI(this);
	}

	Assist myAssist = new Assist();
	TitheData titheData = new TitheData();

	final int waterID = 2293, fertileID = 2283, plantingID = 2291, harvestID = 830;

	GameObject[] myPlots = null;
	Area[] myWalks = null;
	Area startArea = null;
	Area exitArea = null;
	Area waterArea = null;

	/**
	 * <pre>
	 * <b>Farming Modes</b>
	 * 
	 * <code>0 -> Regular watering cans, 20 plots</code>
	 * <code>1 -> Gricoller's can, 16 plots</code>
	 */
	int farmingMode = 0;

	int plotTurn = 0;
	int numberOfPlots = 0;

	String seedName;
	String plantName;

	boolean useFertilizer = false;
	boolean inSeedingCycle = false;

	/**
	 * Any NullPointerException from one pass is printed, and the next loop tries again.
	 */
	public void onLoop() {
		try {
			mainGo();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	boolean startCycle = true;

	Timer walkTimer = new Timer(7000, 12000);
	/**
	 * While running, plantSeed may act on a patch that isn't named "Tithe patch"; Gricoller mode
	 * starts it at harvest so a seed goes in straight after.
	 */
	Timer replantTimer = new Timer(5500, 7000);

	public void mainGo() {

		// Resets state when standing by the starting door; ends the loop there after filling the Gricoller's can
		if (startCheck()) {
			return;
		}

		// Waits while the session timer says so
		if (myAssist.sessionTimer(-69)) {
			Execution.delay(3333, 7777);
			return;
		}

		// Dying plants get a "Clear" action.
		// Search for "Clear" then log out and log back in after 30-75 seconds.
		if (fieldIsDying()) {
			// Kept disabled so the login handler doesn't log back in during the pause; it is
			// re-enabled only after the wait.
			GameEvents.Universal.LOGIN_HANDLER.disable();
			if (RuneScape.logout()) {
				Execution.delayUntil(() -> !RuneScape.isLoggedIn(), 3333, 5555);
				Execution.delay(555, 777);
			}
			if (!RuneScape.isLoggedIn()) {
				System.out.println("Plants died");
				Execution.delay(30000, 75000);
				GameEvents.Universal.LOGIN_HANDLER.enable();
				Execution.delay(777, 1111);
			}
			return;
		}

		// Prepares script for running
		runDown();

		// Inside the tithe farm
		if (titheData.titheArea != null && titheData.titheArea.contains(myPlayer)) {

			// Controls Cycle of script. Different farming modes determine how this script
			// acts.
			controlSeeding();

			// Selects the next plot to go to. Other processes inside the method.
			nextPlot();

			// Prints boolean info about bot status to console.
			shout();

			// Ensures water is over sufficient amount
			if (quickFill()) {
				return;
			}

			// Works on the current plot while a cycle is running
			if (myPlots[plotTurn] != null && startCycle) {

				// Only perform actions if the player isn't moving
				if (!myPlayer.isMoving()) {

					// Plant a seed on an empty patch or while the replant timer runs
					if ((myPlots[plotTurn].getDefinition().getName().equals("Tithe patch")
							&& (myPlayer.getAnimationId() != plantingID ) && !stopSeeding)
							|| (replantTimer.isRunning())) {
						plantSeed(myPlots[plotTurn]);
					} else
					// If the checks fail, fertilize the patch. If stopSeeding is true just skip
					// fertilizing
					if (myWalks[plotTurn].contains(myPlayer) && !isFertilized[plotTurn]
							&& !myPlots[plotTurn].getDefinition().getName().equals("Tithe patch")) {

						// Continues if stopSeeding is true
						if (stopSeeding) {
							isFertilized[plotTurn] = true;
						}
						// If the checks fail, fertilize the patch.
						else {
							fertilizePatch(myPlots[plotTurn]);
							if (myPlayer.getAnimationId() == fertileID) {
								isFertilized[plotTurn] = true;
							}
						}

						// Catches fertilization and water
						delayAction();
					}
					// If there's an action to be performed
					else if (myPlots[plotTurn].getDefinition().getActions().isEmpty() == false) {
						// Need to water this tile
						if ((isWatered[plotTurn] == false && myPlots[plotTurn].getDefinition().getActions()
								.get(0).equals("Water"))) {
							if (!waterTimer.isRunning()) {
								if (myPlots[plotTurn].getArea().getCenter().click()) {
									Execution.delayUntil(() -> hoverSeed() || catchAnimation(), 3507, 3909);
								}
							}
						} 
						else if (myPlots[plotTurn].getDefinition().getActions().get(0).equals("Harvest")
								&& !replantTimer.isRunning()) {
							if (myPlots[plotTurn].getArea().getCenter().click()) {
								int addTimer = 0;
								if (farmingMode == 1 && Inventory.contains(seedName) && !finalHarvest) {
									addTimer = 2000;
									walkTimer.reset();
									waterTimer.start();
									replantTimer.reset();
									replantTimer.start();
								}
								// The harvest wait is lengthened by 2000 ms when a replant
								// follows, giving 5507 to 5909 ms.
								Execution.delayUntil(() -> hoverSeed() || catchAnimation()
										|| (isHarvested[plotTurn] && cyclePlots()
												&& (!myPlots[plotTurn].getDefinition().getName().equals(plantName))),
										3507 + addTimer, 3909 + addTimer);
							}
						} else if (((myPlots[plotTurn].getDefinition().getActions().get(0).equals("Clear")))) {
							if (myPlots[plotTurn].getArea().getCenter().click()) {
								Execution.delay(202, 303);
								isFertilized[plotTurn] = false;
								isWatered[plotTurn] = false;
								Execution.delayUntil(() -> cyclePlots()
										|| myPlots[plotTurn].getDefinition().getName().equals("Tithe patch"), 2107,
										2909);
								// Clearing a dead plant stops seeding until controlSeeding resumes
								// it at the start area.
								stopSeeding = true;
							}
						}

						// Catches all actions to be made in this field.
						delayAction();
					}
					// No task here. Walk to the current plot
					else {

						// Sets walkTimer if close to the end
						if (farmingMode == 0 && plotTurn >= 18 && runNumber > 24) {
							walkTimer.start();
						}

						// Walk to the current plot's area
						if (!walkTimer.isRunning() && ((!myPlayer.isMoving()
								&& (myPlots[plotTurn].getDefinition().getActions().isEmpty() && allFertilized()))
								|| stopSeeding)) {
							if (!myWalks[plotTurn].contains(myPlayer)) {
								if (myWalks[plotTurn].getRandomCoordinate().click()) {
									Execution.delayUntil(() -> myWalks[plotTurn].contains(myPlayer), 1109, 1203);
								}
							}
						}
					}
				}
			}

			// Check if we are ready to walk to tile to start seeding
			else if (startCycle == false) {
				// In the start area with enough water and seeds
				if (startArea.contains(myPlayer) && getWaterCount() >= 60 && Inventory.getQuantity(seedName) > 0) {
					// Gricoller's can mode: refill, deposit fruit, then start
					if (farmingMode == 1 && !myPlayer.isMoving()) {
						// Needs Refill
						if (specialWater < 500) {
							refill();
						}
						// Can be Emptied
						else {
							if (Inventory.contains(Pattern.compile("fruit"))) {
								depositFruit();
								Execution.delay(1203, 2304);
							}
							// Starts Planting Cycle
							else {
								if (Inventory.getQuantity(seedName) >= 16) {
									System.out.println("Starting cycle");
									// A cycle only starts while seeding is allowed.
									startCycle = stopSeeding ? false : true;
								}
							}
						}

					}
					// Regular mode: start once every patch is empty
					else if (farmingMode == 0 && fieldIsClear()) {
						System.out.println("Starting cycle");
						startCycle = stopSeeding ? false : true;
					}
				}
				// Needs refill
				else if (getWaterCount() < 60) {
					refill();
				}
				// Walk back to the start area
				else if (Inventory.getQuantity(seedName) > 0) {
					if (!startArea.contains(myPlayer) && !myPlayer.isMoving()) {
						if (!Camera.isTurning() && startArea.getRandomCoordinate().click()) {
							Execution.delayUntil(() -> startArea.contains(myPlayer), 1207, 1608);
						}
						// Step along a path if the click fails
						else if (BresenhamPath.buildTo(startArea.getRandomCoordinate()).step()) {
							Execution.delayUntil(() -> startArea.contains(myPlayer), 1207, 1608);
						}
					}
				}
				// Walk towards the exit
				else if (!exitArea.contains(myPlayer) && !(Distance.between(exitArea, myPlayer) < 7)) {
					if (BresenhamPath.buildTo(exitArea).step()) {
						Execution.delay(1101, 1404);
					}
				}
				// Needs deposit fruit sack
				else if (Inventory.contains(Pattern.compile("fruit"))) {
					depositFruit();
					Execution.delay(1203, 2304);
				}
				// Starts Planting Cycle
				else {
					if (Inventory.getQuantity(seedName) >= 16) {
						System.out.println("Starting cycle");
						startCycle = stopSeeding ? false : true;
					}
				}
			}
			// Grab Seeds
		} else {
			if (!Inventory.contains(seedName)) {
				InterfaceComponent seedIFC = Interfaces.newQuery().textContains(seedName).results().first();

				if (seedIFC != null) {
					if (seedIFC.click()) {
						Execution.delayUntil(() -> Inventory.contains(seedName), 3000, 4000);
					}
				} else if (GameObjects.newQuery().names("Seed table").results().first().interact("Search")) {
					Execution.delayUntil(() -> Interfaces.newQuery().textContains(seedName).results().first() != null, 3000, 4000);
				}
			}
		}
	}

	int randomNum = Random.nextInt(12, 100);

	/**
	 * A new offset is drawn whenever plotTurn is 1. For example, with randomNum 40, a Gricoller's
	 * can is refilled at plot 4 once specialWater is below 110.
	 */
	boolean quickFill() {
		if (plotTurn == 1) {
			randomNum = Random.nextInt(12, 100);
		}
		if (farmingMode == 1 && plotTurn == 4 && specialWater < 150 - (randomNum)) {
			refill();
			return true;
		}
		return false;
	}

	int refillCounter = 0;

	/**
	 * Needs two calls: the first selects a can, a later one uses the selected item on the barrel.
	 * After 25 calls without a seen refill animation, a Gricoller's can is assumed full again.
	 */
	void refill() {
		System.out.println("Refilling can");
		GameObject waterBarrel = GameObjects.newQuery().within(waterArea).names("Water Barrel").results().first();
		if (Inventory.getSelectedItem() != null) {
			if (waterBarrel != null) {
				if (waterBarrel.interact("Use")) {
					Execution.delayUntil(() -> Distance.between(myPlayer, waterBarrel) <= 1, 1900, 3000);
					Execution.delayUntil(() -> myPlayer.getAnimationId() != -1, 7000, 12000);
					if (myPlayer.getAnimationId() != -1) {
						refillCounter = 0;
						if (specialWater > -1) {
							specialWater = 1000;
						}
						// With a Gricoller's can, specialWater has just been set to 1000 and
						// maxWaterCount is 1000, so this wait ends at once.
						Execution.delayUntil(() -> getWaterCount() >= (maxWaterCount - 2), 30000, 40000);
					}
				}
			}
		} else {
			if (Inventory.newQuery()
					.names("Gricoller's can", "Watering can", "Watering can(1)", "Watering can(2)", "Watering can(3)",
							"Watering can(4)", "Watering can(5)", "Watering can(6)", "Watering can(7)")
					.results().first().click()) {
				Execution.delay(505, 707);
			}
		}
		refillCounter++;
		if (refillCounter >= 25 && specialWater > -1) {
			refillCounter = 0;
			specialWater = 1000;
		}
	}

	void depositFruit() {
		GameObject fruitSack = GameObjects.newQuery().within(waterArea).names("Sack").results().first();
		// Regular mode takes the nearest sack anywhere; Gricoller mode only uses one inside
		// waterArea.
		if (farmingMode == 0) {
			fruitSack = GameObjects.newQuery().names("Sack").results().nearestTo(myPlayer);
		}
		if (fruitSack != null) {
			if (fruitSack.interact("Deposit")) {
				Execution.delayUntil(() -> getFruitCount() == 0, 3205, 4607);
			}
		}
	}

	/**
	 * Runs every loop. setup acts once, while the plot count, player, seeds and plots are
	 * refreshed each time.
	 */
	void runDown() {
		setup();
		if (farmingMode == 0) {
			numberOfPlots = 20;
		} else if (farmingMode == 1) {
			numberOfPlots = 16;
		}
		myPlayer = Players.getLocal();
		setSeeds();
		setPlots();
	}

	/**
	 * myPlots is re-queried on every call, but areas and walk tiles are only rebuilt while myWalks
	 * is null, which startCheck restores for each new round.
	 */
	void setPlots() {
		if (plotTurn >= numberOfPlots) {
			plotTurn = 0;
		}
		if (titheData.titheArea == null) {
			titheData.drawMap();
		}
		myPlots = titheData.setPlots(farmingMode);
		if (myWalks == null) {
			if (farmingMode == 0) {
				startArea = titheData.westStartArea;
				waterArea = titheData.southWaterArea;
			} else if (farmingMode == 1) {
				startArea = titheData.centralStartArea;
				waterArea = titheData.northWaterArea;
			}
			exitArea = titheData.exitArea;
			myWalks = titheData.setWalks(farmingMode);
			workEdgeAreas = titheData.setEdges(farmingMode);
		}
	}

	// Checks farming level and sets the needed variables
	void setSeeds() {
		// Below level 34 seedName and plantName stay null.
		if (Skill.FARMING.getBaseLevel() >= 74) {
			seedName = "Logavano seed";
			plantName = "Logavano plant";
		} else if (Skill.FARMING.getBaseLevel() >= 54) {
			seedName = "Bologano seed";
			plantName = "Bologano plant";
		} else if (Skill.FARMING.getBaseLevel() >= 34) {
			seedName = "Golovanova seed";
			plantName = "Golovanova plant";
		}
	}

	/**
	 * Sums charges over regular cans, for example two Watering can(8) and one Watering can(3) give
	 * 19. Any value above -1 in specialWater means a Gricoller's can and takes its place.
	 */
	int getWaterCount() {
		if (specialWater > -1) {
			return specialWater;
		}
		return (Inventory.getQuantity("Watering can(8)") * 8 + Inventory.getQuantity("Watering can(7)") * 7
				+ Inventory.getQuantity("Watering can(6)") * 6 + Inventory.getQuantity("Watering can(5)") * 5
				+ Inventory.getQuantity("Watering can(4)") * 4 + Inventory.getQuantity("Watering can(3)") * 3
				+ Inventory.getQuantity("Watering can(2)") * 2 + Inventory.getQuantity("Watering can(1)") * 1);
	}

	int getFruitCount() {
		return Inventory.getQuantity(Pattern.compile("fruit"));
	}

	// Seeds the plot with seeds in inventory
	void plantSeed(GameObject currentPatch) {
		if (myPlots[plotTurn].getDefinition().getName().equals("Tithe patch")) {
			replantTimer.stop();
		}
		// Takes two calls: one selects the seed, the next clicks the patch with it.
		if (Inventory.getSelectedItem() == null || Inventory.getSelectedItem().getDefinition().getName().equals(seedName) == false) {
			if (currentPatch != null && (currentPatch.getDefinition().getName().equals("Tithe patch") || replantTimer.isRunning())) {
				if (Inventory.newQuery().names(seedName).results().first().click()) {
					Execution.delayUntil(() -> Inventory.getSelectedItem() != null, 404, 505);
				}
			}
		} else {
			if (currentPatch != null && (currentPatch.getDefinition().getName().equals("Tithe patch") || replantTimer.isRunning())) {
				if (currentPatch.getArea().getCenter().click()) {
					Execution.delayUntil(() -> cyclePlots()
							|| (!myPlots[plotTurn].getDefinition().getName().equals("Tithe patch")), 2707, 2909);
				}
			}
		}
		// The timer is stopped after every call, so the replant override lets only one call act on
		// a patch that isn't named "Tithe patch".
		replantTimer.stop();
	}

	// Fertilizes the plot with the fertiliser in inventory
	void fertilizePatch(GameObject currentPatch) {
		// Takes two calls: one selects the fertiliser, the next uses it on the patch.
		if (Inventory.getSelectedItem() == null || Inventory.getSelectedItem()
				.getDefinition().getName().equals("Gricoller's fertiliser") == false) {
			if (Inventory.newQuery().names("Gricoller's fertiliser").results().first().click()) {
				Execution.delayUntil(() -> Inventory.getSelectedItem() != null, 404, 505);
			}
		} else {
			if (currentPatch != null) {
				if (currentPatch.getArea().getCenter().interact("Use")) {
					Execution.delayUntil(() -> catchAnimation() || (myPlayer.getAnimationId() == fertileID), 2507, 2709);
					delayAction();
				}
			}
		}
	}

	Timer waterTimer = new Timer(3200, 3600);
	Timer harvestTimer = new Timer(3200, 3600);

	/**
	 * The waterTimer and harvestTimer gates stop one long animation from counting twice, so
	 * specialWater drops only once per watering. The fertilise branch returns false, so waits that
	 * rely on it keep polling.
	 */
	boolean catchAnimation() {
		if (myPlayer.getAnimationId() == fertileID) {
			isFertilized[plotTurn] = true;
		}
		else if (myPlayer.getAnimationId() == waterID && myWalks[plotTurn].contains(myPlayer) && !waterTimer.isRunning()) { 
			isWatered[plotTurn] = true;
			waterTimer.reset();
			waterTimer.start();
			// In regular mode specialWater starts at -1, so this only moves it further below zero,
			// which getWaterCount still ignores.
			specialWater--;
			return true;
		}
		else if (myPlayer.getAnimationId() == harvestID && myWalks[plotTurn].contains(myPlayer) && !harvestTimer.isRunning()) {
			isHarvested[plotTurn] = true;
			isFertilized[plotTurn] = false;
			isWatered[plotTurn] = false;

			harvestTimer.reset();
			harvestTimer.start();
			return true;
		}
		return false;
	}

	/**
	 * Always returns false, so inside a wait condition it only moves the mouse over a seed as a
	 * side effect and never ends the wait.
	 */
	boolean hoverSeed() {
		if ((inSeedingCycle || replantTimer.isRunning()) && Inventory.contains(seedName)) {
			if (Inventory.newQuery().names(seedName).results().first().isHovered() == false) {
				Inventory.newQuery().names(seedName).results().first().hover();
			}
		}
		return false;
	}

	/**
	 * inSeedingCycle is only decided at plot 0, from whether the last plot is still empty. A plot
	 * is left once it is watered and fertilised with the player on its walk tile, or once it is
	 * harvested.
	 */
	void nextPlot() {
		if (plotTurn == 0 && myPlots != null) {
			if (stopSeeding == false && myPlots[numberOfPlots - 1].getDefinition().getName().equals("Tithe patch"))
			{
				inSeedingCycle = true;
			} else {
				inSeedingCycle = false;
			}
		}
		if (myWalks != null && startCycle && ((myWalks[plotTurn].contains(myPlayer) && isWatered[plotTurn] && isFertilized[plotTurn])
				|| isHarvested[plotTurn])) {
			if (farmingMode == 0) {
				isWatered[plotTurn] = false;
				plotTurn++;
				// plotTurn can equal numberOfPlots here until setPlots below wraps it to 0, hence
				// the modulo in the message.
				System.out.println("PT++ : Current Plot = " + (plotTurn % numberOfPlots));

				harvestTimer.stop();
				waterTimer.stop();
			} else if (farmingMode == 1 && ((!myPlots[plotTurn].getDefinition().getName().equals("Tithe patch") && isWatered[plotTurn])
					|| (finalHarvest && isHarvested[plotTurn])) && myWalks[plotTurn].contains(myPlayer)) {
				isWatered[plotTurn] = false;
				plotTurn++;
				System.out.println("PT++ : Current Plot = " + (plotTurn % numberOfPlots));

				harvestTimer.stop();
				waterTimer.stop();
			}
		} else if (startCycle && stopSeeding && myPlots[plotTurn].getDefinition().getName().equals("Tithe patch")
				&& !finalHarvest) {
			plotTurn++;
			System.out.println("PT++ : Current Plot = " + (plotTurn % numberOfPlots));
		}

		// Must run after the increment so plotTurn is wrapped before the next index into myPlots
		// or the flag arrays.
		setPlots();
	}

	// Refreshes the plots; always false so it can be used inside a wait condition.
	boolean cyclePlots() {
		setPlots();
		return false;
	}

	void delayAction() {
		if (myPlayer.getAnimationId() != -1) {
			Execution.delay(504, 605);
		}
	}

	/**
	 * Despite the name, this marks every plot as fertilised, so the fertilise step is skipped when
	 * useFertilizer is false.
	 */
	void unsetFertilizer() {
		for (int i = 0; i < isFertilized.length; i++) {
			isFertilized[i] = true;
		}
	}

	void resetWatered() {
		for (int i = 0; i < isWatered.length; i++) {
			isWatered[i] = false;
		}
	}

	void resetHarvested() {
		for (int i = 0; i < isHarvested.length; i++) {
			isHarvested[i] = false;
		}
	}

	void resetFertilizer() {
		for (int i = 0; i < isFertilized.length; i++) {
			isFertilized[i] = false;
		}
	}

	/**
	 * Only the first numberOfPlots entries are checked, so unused slots in Gricoller mode don't
	 * matter.
	 */
	boolean allFertilized() {
		for (int i = 0; i < numberOfPlots; i++) {
			if (!isFertilized[i]) {
				return false;
			}
		}
		return true;
	}

	// Prints current plot's information and Countdowns
	void shout() {

		System.out.println("Current Turn: " + plotTurn);
		System.out.println("Is fertilized: " + isFertilized[plotTurn]);
		System.out.println("Is watered: " + isWatered[plotTurn]);
		System.out.println("Stop Seeding: " + stopSeeding);
		System.out.println("Pre-plan seeding: " + inSeedingCycle);
		System.out.println("Water Number: " + getWaterCount());
	}

	// Counters

	boolean finalHarvest = false;
	boolean stopSeeding = false;
	int runNumber = Random.nextInt(0, 33); // Random run energy threshold

	// Controls Cycle of script. Different farming modes determine how this script
	// acts.
	void controlSeeding() {
		// Harvesting the last plot ends a round. The per-plot flags are cleared, and in regular
		// mode the walk back to the start begins from plot 0.
		if (isHarvested[numberOfPlots - 1]) {
			if (farmingMode == 0) {
				startCycle = false;
				plotTurn = 0;
			}
			resetFertilizer();
			resetWatered();
			resetHarvested();
		}
		if (!useFertilizer) {
			unsetFertilizer();
		}

		// If we have enough water and seeds then we don't stop seeding
		if (getWaterCount() >= 20 && Inventory.getQuantity(seedName) != 0) {
			// Resume seeding once back at the start with water and run energy
			if (stopSeeding && getWaterCount() >= 60 && startArea.contains(myPlayer) && Traversal.getRunEnergy() >= (50 + runNumber)) {
				walkTimer = new Timer(7000, 12000);
				stopSeeding = false;
				runNumber = Random.nextInt(0, 33); // New random run energy threshold
			}
		}
		// Out of water or seeds
		else {
			stopSeeding = true;
		}

		// In Gricoller mode, having fewer seeds than plots at plot 0 turns the round into a last
		// harvest with no replanting.
		if (farmingMode == 1 && plotTurn == 0 && Inventory.getQuantity(seedName) < numberOfPlots) {
			stopSeeding = true;
			finalHarvest = true;
		}
		if (farmingMode == 1 && getFruitCount() >= 9600) {
			startCycle = false;
		}
	}

	int maxWaterCount = 0, specialWater = -1;

	// Checks that all plots are empty
	boolean fieldIsClear() {
		for (int i = 0; i < numberOfPlots; i++) {
			if (!myPlots[i].getDefinition().getName().equals("Tithe patch")) {
				return false;
			}
		}
		return true;
	}

	// True when any object offers a "Clear" action
	boolean fieldIsDying() {
		return !GameObjects.newQuery().actions("Clear").results().isEmpty();
	}

	// For new set-up of script. Defines variable needed for all the modes or for
	// startCheck().
	void setup() {
		// Runs only while maxWaterCount is 0. For example, 8 watering cans give 64; a Gricoller's
		// can overrides this with 1000 and picks farming mode 1.
		if (maxWaterCount == 0) {
			maxWaterCount = (Inventory.getQuantity(Pattern.compile("Watering can")) * 8);
			if (Inventory.contains("Gricoller's can")) {
				maxWaterCount = 1000;
				specialWater = 1000;
				farmingMode = 1;
			} else {
				farmingMode = 0;
			}
			System.out.println("Max Water: " + maxWaterCount);
		}
	}

	// Uses the "Tool Leprechaun" position to locate the starting door. When the
	// player is by the door, refills the can and resets state for a new round
	boolean startCheck() {
		Npc toolLeprechaun = Npcs.newQuery().names("Tool Leprechaun").results().first();
		Coordinate titheOrigin = toolLeprechaun.getPosition();
		Area startingDoorArea = new Area.Rectangular(
				new Coordinate(titheOrigin.getX() - 2, titheOrigin.getY() - 2, titheOrigin.getPlane()),
				new Coordinate(titheOrigin.getX(), titheOrigin.getY(), titheOrigin.getPlane()));

		Area startingWaterArea = new Area.Rectangular(
				new Coordinate(titheOrigin.getX() + 1, titheOrigin.getY() - 3, titheOrigin.getPlane()),
				new Coordinate(titheOrigin.getX() + 3, titheOrigin.getY() - 1, titheOrigin.getPlane()));

		if (startingDoorArea.contains(Players.getLocal())) {
			// Fill the Gricoller's can at the barrel by the door
			boolean canUsed = Inventory.contains("Gricoller's can");
			if (canUsed) {
				SpriteItem myCan = Inventory.newQuery().names("Gricoller's can").results().random();
				GameObject waterBarrel = GameObjects.newQuery().within(startingWaterArea).names("Water Barrel")
						.results().random();
				DirectInput.sendItemUseOn(myCan, waterBarrel);
				Execution.delayUntil(() -> startingDoorArea.contains(Players.getLocal()), 3333, 5555);
				Execution.delay(1777, 2333);
				specialWater = 1000;
			}

			// Reset for next round
			resetFertilizer();
			resetWatered();
			resetHarvested();
			plotTurn = 0;
			numberOfPlots = 0;
			finalHarvest = false;
			inSeedingCycle = false;
			startCycle = true;

			// Resets information
			titheData.titheArea = null;
			myWalks = null;
			return canUsed;
		}
		return false;
	}

	/**
	 * Sized for the 20 plots of regular mode; Gricoller mode uses only the first 16 entries.
	 */
	boolean[] isFertilized = { false, false, false, false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false };
	boolean[] isWatered = { false, false, false, false, false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false };
	boolean[] isHarvested = { false, false, false, false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false };

	Area[] workEdgeAreas = null;

	@Override
	public ObjectProperty<? extends Node> botInterfaceProperty() {
		return null;
	}
}
