/*
 * Automates a smithing minigame loop in the game client: a numbered commission state walks through
 * talking to Kovac, setting up moulds, banking bars, filling and pouring the crucible, and picking
 * up the preform. While a sword is in progress, onTickStart reads pixel positions from interface
 * 754 to rebuild the task order and arrow positions. mainGo then either works the tool that
 * matches the current task or walks to lava or water until the heat arrow crosses a computed goal.
 * A helper thread keeps pressing heldKey, which onTickStart picks from the state and any open
 * dialog. Interface-derived fields are shared across these callbacks, so their sentinel values
 * matter.
 */
package smithing;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.RuneScape;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import special.Assist;

/**
 * Nearly all state lives in package-private fields shared by onTickStart, onLoop and the key
 * thread, so resetting one field often means resetting several together.
 */
public class Foundry extends LoopingBot implements EngineListener, EmbeddableUI {

	@Override
	public void onStart(String... varArgs) {
		// The random delay between onLoop calls is in milliseconds, so the loop runs at most about
		// every 88 to 133 ms.
		setLoopDelay(88, 133);
		GameEvents.Universal.LOGIN_HANDLER.disable();
		GameEvents.Universal.GENIE_HANDLER.disable();
		GameEvents.Universal.NPC_DISMISSER.disable();
		// Registering itself as a listener is what makes the engine call onTickStart.
		getEventDispatcher().addListener(this);
		setEmbeddableUI(this);
		Execution.delay(2222,3333);
		//---------------- Setup booleans, switch if it already has a task
		if(Equipment.contains("Preform")) {
			// If a Preform is already equipped at start, the bot resumes in the sword phase
			// instead of commissioning a new one.
			swordInProgress = true;
		}
		//---------------- Use steel/mithril bars from smithing level 50
		if(Skill.SMITHING.getBaseLevel() >= 50) {
			System.out.println("Mith/Steel");
			mat01 = "Steel bar";
			mat02 = "Mithril bar";
			barKeys[0] = KeyEvent.VK_3;
			barKeys[1] = KeyEvent.VK_4;
			taskAmount = 5;
		}
		//---------------- Adjust Addy mould creation if have bar
		if(Inventory.contains("Adamantite bar")) {
			System.out.println("Addy/Mith");
			mat01 = "Mithril bar";
			mat02 = "Adamantite bar";
			barKeys[0] = KeyEvent.VK_4;
			barKeys[1] = KeyEvent.VK_5;
			taskAmount = 6;
		}
	}

		//Sprite IDs
		final int HAMMER = 4442;
		final int GRIND = 4443;
		final int POLISH = 4444;
		
		boolean swordInProgress = false;
		
		//Interfaces Main
		InterfaceComponent heatArrowIC = null;
		InterfaceComponent progressArrowIC;
		InterfaceComponent qualityArrowIC;
		InterfaceComponent totalHeatBarIC;
		InterfaceComponent taskWhiteBarIC;
		InterfaceComponent[] temperatureWhiteBarIC = new InterfaceComponent[3];
		InterfaceComponent[] smallHeatIC = new InterfaceComponent[3];
		
		//Keys pressed to choose bars at the crucible, number of tasks per sword
		int[] barKeys = {KeyEvent.VK_2,KeyEvent.VK_3};
		int taskAmount = 4;
		
		//Interface int coordinates
		int progressCount = -1;
		int qualityCount = 9000;
		int maxProgress = 9000;
		int minQuality = -1;
		int minTemp = -1;
		int maxTemp = -1;
		int redHeatMin = -1;
		int redHeatMax = 9000;
		int yellowHeatMin = -1;
		int yellowHeatMax = -1;
		int greenHeatMin = -1;
		int greenHeatMax = -1;
		//-----Coordinate
		int whiteTaskPosition = -1;
		/**
		 * Steps 1 to 6 run the non-sword workflow in mainGo. Each step moves to the next one only
		 * when its own condition is met.
		 */
		int commissionState = 1;
		
		/**
		 * taskList holds task sprite ids in screen order. taskMaxList and taskMinList hold the
		 * edges of the sprite -1 children, paired with taskList by index.
		 */
		ArrayList<InterfaceComponent> totalProgressIC = new ArrayList<InterfaceComponent>();
		//-----Layer 75
		ArrayList<Integer> taskList = new ArrayList<Integer>();
		ArrayList<Integer> taskMaxList = new ArrayList<Integer>();
		ArrayList<Integer> taskMinList = new ArrayList<Integer>();
		
		/**
		 * actionCounter counts ticks spent in the lava or water area while it is 0 or more, and -1
		 * switches counting off. actionTimer keeps the counter from being reset while the player
		 * is still walking there.
		 */
		int actionCounter = 0;
		Timer actionTimer = new Timer(11111);
		
		/**
		 * These are the iron and steel defaults used below smithing level 50.
		 */
		String mat01 = "Iron bar";
		String mat02 = "Steel bar";
		
	@Override
	public void onTickStart() {
		myPlayer = Players.getLocal();
		if(lavaArea.contains(myPlayer) || waterArea.contains(myPlayer)) {
			// The count only advances after mainGo has set it to 0, so ticks before the player
			// starts moving are not counted.
			if(actionCounter >= 0) {actionCounter++;}
		} else {
			// Outside both areas the counter returns to -1 only once mainGo has stopped the timer.
			// A walk in progress keeps its count.
			if(!actionTimer.isRunning()) {
			actionCounter = -1;
			}	
		}
		
		//Method that builds the task order IF all window components exist
		if(swordInProgress) {
			//-----Safety and confirmation that script build all the needed variables---------
			//With the interface closed there is no task bar, and the check below ends the sword
			if(Interfaces.getAt(754,76) == null) {
				taskWhiteBarIC = null;
			} else if(heatArrowIC == null) {
				heatArrowIC = Interfaces.getAt(754,74);
				progressArrowIC = Interfaces.getAt(754,78);
				qualityArrowIC = Interfaces.getAt(754,7);
				progressCount =  progressArrowIC.getBounds().x + (progressArrowIC.getBounds().width/2);
				qualityCount = qualityArrowIC.getBounds().x + (qualityArrowIC.getBounds().width/2);
				taskWhiteBarIC = Interfaces.getAt(754,76);
				whiteTaskPosition = taskWhiteBarIC.getBounds().x + (taskWhiteBarIC.getBounds().width/2);
				totalHeatBarIC = Interfaces.getAt(754, 8);
				smallHeatIC[0] = Interfaces.getAt(754, 19);
				smallHeatIC[1] = Interfaces.getAt(754, 20);
				smallHeatIC[2] = Interfaces.getAt(754, 21);
				temperatureWhiteBarIC[0] = Interfaces.getAt(754, 71);
				temperatureWhiteBarIC[1] = Interfaces.getAt(754, 61);
				temperatureWhiteBarIC[2] = Interfaces.getAt(754, 31);
				if(totalHeatBarIC != null) {
				minTemp = totalHeatBarIC.getBounds().x;
				maxTemp = minTemp + totalHeatBarIC.getBounds().width;
				// The progress limit is the right edge of the whole heat bar and the quality limit
				// is its left edge. These two limits decide when a sword counts as finished.
				maxProgress = maxTemp;
				minQuality = minTemp;
				greenHeatMin = smallHeatIC[0].getBounds().x;
				greenHeatMax = greenHeatMin + smallHeatIC[0].getBounds().width;
				yellowHeatMin = smallHeatIC[1].getBounds().x;
				yellowHeatMax = yellowHeatMin + smallHeatIC[1].getBounds().width;
				redHeatMin = smallHeatIC[2].getBounds().x;
				redHeatMax = redHeatMin + smallHeatIC[2].getBounds().width;
				}
				
			//-----Determine number of tasks in the sequence---------
			//Build the task list only when it is empty
			if(taskList.isEmpty()) {
				totalProgressIC.clear();
				// Each child of 754,75 is collected. Icon children become tasks, and children with
				// sprite -1 give the x range of each task slot.
				int layerSize = Interfaces.getAt(754,75).getChildQuantity();
				for(int i = 0; i < layerSize; i++) {
					totalProgressIC.add(Interfaces.getAt(754,75,i));
				}
				
				//-----Fill the taskOrder list as the IC's get discovered-----
				for(InterfaceComponent tempIC : totalProgressIC) {
					int tempSpriteID = tempIC.getSpriteId();
					if(tempSpriteID == HAMMER || tempSpriteID == GRIND | tempSpriteID == POLISH) {
						taskList.add(tempSpriteID);
					}
					if(tempSpriteID == -1) {
						taskMaxList.add(tempIC.getBounds().x + tempIC.getBounds().width);
						taskMinList.add(tempIC.getBounds().x);
					}
				}
			}
			} else {
				// On later ticks only the moving arrows and the white marker are re-read. Here
				// qualityCount takes the arrow's left edge, not its centre.
				heatArrowIC = Interfaces.getAt(754,74);
				progressArrowIC = Interfaces.getAt(754,78);
				qualityArrowIC = Interfaces.getAt(754,7);
				progressCount =  progressArrowIC.getBounds().x + (progressArrowIC.getBounds().width/2);
				qualityCount = qualityArrowIC.getBounds().x;
				taskWhiteBarIC = Interfaces.getAt(754,76);
				whiteTaskPosition = taskWhiteBarIC.getBounds().x + (taskWhiteBarIC.getBounds().width/2);
			}
			
			
			//------Sword is done once progress or quality hit their limits or the task bar is gone
			if(progressCount >= maxProgress || qualityCount <= minQuality || taskWhiteBarIC == null || !taskWhiteBarIC.isVisible()) {
				// Clearing the lists and returning to state 1 lets the next sword rebuild
				// everything from scratch.
				swordInProgress = false;
				heatArrowIC = null;
				
				//State Reset
				taskMaxList.clear();
				taskMinList.clear();
				taskList.clear();
				commissionState = 1;
				System.out.println("Sword Done");
			}
				// With fewer icons than taskAmount, nulling the arrow forces the geometry to be
				// read again next tick. canInteractTools stays false in the meantime.
				if(taskList.size() < taskAmount	) {
					heatArrowIC = null;
				} 
		} else {
		//Action button Manager
		if(commissionState == 4) {
			if(Inventory.contains(mat01)) {
				heldKey = barKeys[0];
			} else if(Inventory.contains(mat02)) {
				heldKey = barKeys[1];
			} else {
				heldKey = KeyEvent.VK_SPACE;
			}
			} else if(!ChatDialog.getOptions().isEmpty()) {
			heldKey = KeyEvent.VK_1;
		} else {
			heldKey = KeyEvent.VK_SPACE;
		}
		}
	}
	


	/**
	 * Prints a debug snapshot of the computed positions and decisions, but only while the bot is
	 * not paused.
	 */
	void printAll() {
		if(!Environment.getBot().isPaused()) {
		System.out.println("Task= " + getCurrentTask());
		
		System.out.println("Temperature= " + getCurrentTemp());
		
		System.out.println("Total progress= " + progressCount);
		System.out.println("Task Progress= " + getCurrentTaskProgress());
		System.out.println("Green Min= " + greenHeatMin);
		System.out.println("Green Max= " + greenHeatMax);
		System.out.println("Yellow Min= " + yellowHeatMin);
		System.out.println("Yellow Max= " + yellowHeatMax);
		System.out.println("Red Min= " + redHeatMin);
		System.out.println("Red Max= " + redHeatMax);
		
		System.out.println("Correct Range?= " + withinCorrectRange());
		
		System.out.println("Task Order= " + taskList);
		System.out.println("Temp Goal= " + getTemperatureGoal());
		
		System.out.println("Action counter= " + actionCounter);
		
		System.out.println("Max= " + maxTicks);
		}
	}
	
	ArrayList<Integer> hold = new ArrayList<Integer>();
	Player myPlayer;
	/**
	 * Collects heat-arrow samples until there are 23, then prints each change between samples as a
	 * fraction of the heat bar width. For example, a move of 9 px on a 300 px bar prints 0.03.
	 */
	void printSome() {
		if(!Environment.getBot().isPaused()) {
			hold.add(getCurrentTemp());
			if(hold.size() > 22) {
				System.out.println("Min temp= " + minTemp);
				System.out.println("Max temp= " + maxTemp);
				int diff = maxTemp - minTemp;
				System.out.println(hold);
				for(int i = 0; i < hold.size() - 1; i++) {
				int val = Math.abs(hold.get(i+1) - hold.get(i));
				double perc = (double)val/diff;
				System.out.println(i + "= " + val + " :: " + perc);	
				}
				hold.clear();
			}
		} else {
			hold.clear();
		}
	}
	

	@Override
	public void onLoop() {
		// A NullPointerException from a missing interface or object quietly ends this iteration,
		// and the next loop tries again.
		try {
			mainGo();
		} catch(NullPointerException e) {
			//Skip this without errors
		}
	}
	
	Assist myAssist = new Assist();
	/**
	 * Returns true only when it has logged out. Otherwise it makes sure the key thread is running
	 * and returns false so mainGo can continue.
	 */
	boolean safety() {
		myAssist.behaviorChange(false);
		if(!swordInProgress) {
			myAssist.breakHandler();
		}
		if(!Bank.isOpen()) {
			myAssist.sessionTimer(-1);
		}
		//Toggle run depending on the current behaviour
		if(myAssist.behaviorNum == 0) {
			myAssist.toggleRun();
		}
		//Log out if something other than the preform is equipped
		if((Equipment.getItemIn(3) != null || Equipment.getItemIn(5) != null) && !Equipment.contains("Preform")) {
			Execution.delay(222,333);
			if(!Equipment.contains("Preform")) {
			RuneScape.logout();
			Execution.delayUntil(() -> !RuneScape.isLoggedIn(), 2222,4444);
			if(!RuneScape.isLoggedIn()) {
				Environment.getBot().pause();
				Execution.delay(2222);
				Environment.getBot().stop();
			}
			return true;
			}
			
		}
		
		
		runThread();
		return false;
	}
	
	void mainGo() {
		if(safety()) {
			return;
		}
		if(swordInProgress) {
			if(getCurrentTask() > 0) {
				if(withinCorrectRange()) {
					workSword();
					// The tool is used until the correct-range marker disappears, waiting up to
					// about 45 to 49 seconds.
					Execution.delayUntil(() -> !withinCorrectRange(), 45222, 48888);
					Execution.delay(222,333);
				} else {
					//--------Only adjust temperature once the interface has been read
					if(canInteractTools()) {
						// The starting temperature and goal are stored first, because passedGoal
						// uses their order to decide which direction counts as crossing the goal.
						storedTemp = getCurrentTemp();
						storedGoal = getTemperatureGoal();
						setGoalTicks();
						adjustTemp();
						// This waits until an animation starts or the goal is already passed. Only
						// a started animation arms the tick counter and the timer.
						Execution.delayUntil(() -> myPlayer.getAnimationId() != -1 || passedGoal(), 7777,8888);
						if(myPlayer.getAnimationId() != -1) {
							actionCounter = 0;
							actionTimer.reset();
							actionTimer.start();
						}
						// The wait ends on passedGoal. Stopping the timer and setting the counter
						// to -1 lets onTickStart stop counting.
						Execution.delayUntil(this::passedGoal, 12222,14444);
						actionTimer.stop();
						actionCounter = -1;
					}
				}	
			}
		} else {
				if(commissionState == 1) {
					String myAction = "Commission";
					if(Equipment.contains("Preform")) {
						// An equipped Preform means a finished sword is being handed in, not a new
						// commission.
						myAction = "Hand-in";
					}
					//Talk to Kovac to commission or hand in
					Npc kovac = Npcs.newQuery().within(workArea).names("Kovac").results().random();
					if(kovac != null) {
						kovac.hover();
						Execution.delay(111,333);
						DirectInput.send(MenuAction.forNpc(kovac, myAction));
						if(myAction.equals("Hand-in")) {
							// A hand-in waits for dialog options to appear, and onTickStart then
							// sets heldKey to 1 so the thread answers them.
							Execution.delayUntil(() -> !ChatDialog.getOptions().isEmpty(), 3333,5555);
						} else {
						Execution.delayUntil(ChatDialog::isOpen, 2333, 3555);
						}
						Execution.delayUntil(() -> !Inventory.contains("Preform") && !ChatDialog.isOpen(), 2222, 3333);
						// The bot moves to the mould step once Kovac was found, whatever the
						// outcome of the waits.
						commissionState = 2;
					}
				} else if(commissionState == 2) {
					//Get open JIG interface
					if(mouldInterfaceOpen()) {
						//Create Mould
						setupMould();
						commissionState = 3;
					} else {
						//Open the mould jig
						GameObject jig = GameObjects.newQuery().within(workArea).actions("Setup").results().random();
						if(jig != null) {
							jig.hover();
							Execution.delay(111,333);
							DirectInput.send(MenuAction.forGameObject(jig, "Setup"));
							Execution.delayUntil(this::mouldInterfaceOpen, 3333, 5555);
							// If the jig interface did not open, the bot goes back to talking to
							// Kovac.
							if(!mouldInterfaceOpen()) {
								commissionState = 1;
							}
						}
					}
				} else if(commissionState == 3) {
					if(Bank.isOpen()) {
						//Stop if running out of bars
						if(Bank.getQuantity(mat01) < 25 || Bank.getQuantity(mat02) < 25) {
							Environment.getBot().pause();
							Execution.delay(2222);
							Environment.getBot().stop();
						}
						//Check inventory
						if(Inventory.isFull()) {
							// A full inventory counts as ready only with exactly 14 of each bar.
							// Any other full inventory is deposited and withdrawn again.
							if(Inventory.getQuantity(mat01) == 14 && Inventory.getQuantity(mat02) == 14) {
									commissionState = 4;
							} else {
								if(Bank.depositInventory()) {
									Execution.delayUntil(Inventory::isEmpty, 444,777);
								}
							}
						} else {
							if(Inventory.getQuantity(mat01) != 14) {
								if(Bank.withdraw(mat01, 14)) {
									Execution.delay(222,333);
								} 
							} if(Inventory.getQuantity(mat02) != 14) {
								if(Bank.withdraw(mat02, 14)) {
									Execution.delay(222,333);
								} 
							} 
							Execution.delayUntil(Inventory::isFull, 333, 555);
						}
					} else {
					GameObject myBank = GameObjects.newQuery().within(workArea).names("Bank chest").actions("Use").results().random();
					if(myBank != null) {
						myBank.hover();
						Execution.delay(222,333);
						DirectInput.send(MenuAction.forGameObject(myBank, "Use"));
						Execution.delayUntil(Bank::isOpen, 11111, 14444);
					}
					}
				} else if(commissionState == 4) {
					//Pour into crucible
					GameObject myCrucible = GameObjects.newQuery().within(workArea).actions("Fill").results().random();
					if(myCrucible != null) {
						// Only one bar type is filled per pass, with mat01 first. Meanwhile
						// heldKey presses the matching crucible key.
						if(Inventory.contains(mat01)) {
							myCrucible.hover();
							Execution.delay(222,333);
							DirectInput.send(MenuAction.forGameObject(myCrucible, "Fill"));
							Execution.delayUntil(() -> !Inventory.contains(mat01), 5555, 7777);
						} else if(Inventory.contains(mat02)) {
							myCrucible.hover();
							Execution.delay(222,333);
							DirectInput.send(MenuAction.forGameObject(myCrucible, "Fill"));
							Execution.delayUntil(() -> !Inventory.contains(mat02), 5555, 7777);
						}
						// An empty inventory means both bar types went in, so the bot moves to
						// pouring.
						if(Inventory.isEmpty()) {
							commissionState = 5;
						}
					}
				} else if(commissionState == 5) {
					//Pour into mould
					GameObject myCrucible = GameObjects.newQuery().within(workArea).actions("Pour").results().random();
					if(myCrucible != null) {
						myCrucible.hover();
						Execution.delay(222,333);
						DirectInput.send(MenuAction.forGameObject(myCrucible, "Pour"));
						Execution.delay(1444, 2333);
						GameObject jig = GameObjects.newQuery().within(workArea).actions("Check").names("Mould jig (Setup)").results().random();
						if(jig != null) {
							jig.hover();
							Execution.delay(111,333);
							DirectInput.send(MenuAction.forGameObject(jig, "Check"));
							Execution.delayUntil(() -> Equipment.contains("Preform"), 7333, 9555);
						}
						// The bot moves to state 6 once the crucible was found, even if the jig
						// check did not happen. State 6 then picks up the preform itself.
						commissionState = 6;
					}
				} else if(commissionState == 6) {
					//Pick up and check if swordinprogress can be set to true
					if(Equipment.contains("Preform")) {
						// An equipped Preform switches to the sword phase, and onTickStart starts
						// reading the forging interface.
						swordInProgress = true;
						Execution.delay(111,333);
					} else {
						GameObject jig = GameObjects.newQuery().within(workArea).actions("Pick-up").results().random();
						if(jig != null) {
							jig.hover();
							Execution.delay(111,333);
							DirectInput.send(MenuAction.forGameObject(jig, "Pick-up"));
							//Wait for the preform to be equipped
							Execution.delayUntil(() -> Equipment.contains("Preform"), 7333, 9555);
						}
					}
				}
			}
		}
	
	boolean canInteractTools() {
		// Requires the full task list, a measured red zone and a read heat arrow, since
		// getCurrentTemp returns -1 when the arrow is null.
		return (taskList.size() >= taskAmount && redHeatMax != 9000 && getCurrentTemp() > 0);
	}
	
	boolean mouldInterfaceOpen() {
		// The mould interface counts as open only when child 1 of 718,2 exists and is visible.
		InterfaceComponent titleIC = Interfaces.getAt(718, 2, 1);
		return titleIC!=null && titleIC.isVisible();
	}
		
	int getCurrentTemp() {
		//-----Return coordinate of the red arrow's center-----
		if(heatArrowIC != null) {
		// Heat is measured as the centre x of the heat arrow in pixels.
		return (heatArrowIC.getBounds().x + (heatArrowIC.getWidth()/2));
		} else { return -1; }
	}
	
	/**
	 * Returns the task of the first segment whose right edge lies past the white marker. With
	 * edges [120,200,260] and a marker at 150, it returns taskList.get(1). If the two lists differ
	 * in size, it returns -1 and forces a re-read.
	 */
	int getCurrentTask() {
		//-----This replies with the sprite ID of the whitebar's corresponding action-----
			if(taskMaxList.size() == taskList.size()) {
			for(int i = 0; i < taskMaxList.size(); i++) {
				int limit = taskMaxList.get(i);
				if(whiteTaskPosition < limit) {
					return taskList.get(i);
				}
			}
			} else { heatArrowIC = null; }
			return -1;
	}
	
	/**
	 * Gives how far the progress arrow is through the segment that holds the white marker, as a
	 * percentage cut to two decimals and capped at 90. With a segment from 100 to 200 and progress
	 * at 145, it returns 45.0, and with no matching segment it returns -1.
	 */
	double getCurrentTaskProgress() {
		for(int i = 0; i < taskMaxList.size(); i++) {
			if(whiteTaskPosition >= taskMinList.get(i) && whiteTaskPosition <= taskMaxList.get(i)) {
				double tempDouble = ((double)(progressCount - taskMinList.get(i))/(taskMaxList.get(i) - taskMinList.get(i)))*100;
				double returnValue = (int)(tempDouble*100)/100.0;
				if(returnValue < 90) {
				return returnValue;
				} else {
					return 90;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Works out a target x inside the coloured zone for the current tool. Hammer and polish aim
	 * high and lower the target after 50%, while grind aims low and raises it. A -1 progress
	 * counts as below 50.
	 */
	int getTemperatureGoal() {
		//-----1.Which box is being used-----
		int testTask = getCurrentTask();
		int currentTemp = getCurrentTemp();
		
		double testProgress = getCurrentTaskProgress();
		double dividend = (testProgress/2)+15;
		//-----Based on which tool and what percentage through the bar, do a TYPE of calculation
		if(testTask == HAMMER) {
			int smallHeatBarSize = redHeatMax - redHeatMin;
			double modifier;
			//-----Hold 75% for the first half, then lower it as progress grows-----
			if(testProgress < 50) {
				modifier = smallHeatBarSize*(0.75);
			} else {
				// For a red zone 40 px wide at 70% progress, (120-70)/100 gives 0.5, so the target
				// is redHeatMin plus 20.
				modifier = smallHeatBarSize*((120 - testProgress)/100);
			} 
			//-----Safety measures-----
			if(currentTemp > redHeatMax) {
				modifier = smallHeatBarSize*(0.99);
			}
			return redHeatMin + (int) modifier;
		}
		
		if(testTask == GRIND) {
			int smallHeatBarSize = yellowHeatMax - yellowHeatMin;
			double modifier;
			//-----Hold 25% for the first half, then raise it as progress grows-----
			if(testProgress < 50) {
				modifier = smallHeatBarSize*(0.25);
			} else {
				// At 60% progress, dividend is 30+15 = 45, so the target sits at 65% of the yellow
				// zone.
				modifier = smallHeatBarSize*((20 + dividend)/100);
			} 
			//-----Safety measures-----
			if(currentTemp < yellowHeatMin) {
				// Below the yellow zone the target drops to 5% inside it, so the next adjustment
				// heats only slightly past the lower edge.
				modifier = smallHeatBarSize*(0.05);
			}
			return yellowHeatMin + (int) modifier;
		}
		
		if(testTask == POLISH) {
			int smallHeatBarSize = greenHeatMax - greenHeatMin;
			double modifier;
			//-----Hold 75% for the first half, then lower it as progress grows-----
			if(testProgress < 50) {
				modifier = smallHeatBarSize*(0.75);
			} else {
				modifier = smallHeatBarSize*((120 - testProgress)/100);
			}
			//-----Safety measures-----
			if(currentTemp > greenHeatMax) {
				modifier = smallHeatBarSize*(0.99);
			}
			return greenHeatMin + (int) modifier;
		}
		
		return -1;
	}
	
	boolean withinCorrectRange() {
		// Hammer, grind and polish check components 31, 61 and 71 in turn, and a visible component
		// means the heat is in range.
		int testTask = getCurrentTask();

		if(testTask == HAMMER) {
			return temperatureWhiteBarIC[2].isVisible();
		}
		
		if(testTask == GRIND) {
			return temperatureWhiteBarIC[1].isVisible();
		}
		
		if(testTask == POLISH) {
			return temperatureWhiteBarIC[0].isVisible();
		}
		
		return false;
	}
	
	
	//------------------------------
	//--------TIMER STUFF-----------
	//-----------------------------
	
	int[] steps = new int[16]; 
	int maxTicks = 0;
	/**
	 * Scales the 16 step fractions to the heat bar width, then counts how many successive steps
	 * are needed to cover the gap to the goal. For a 1000 px bar the steps are 27, 30, 31 and so
	 * on, so a gap of 80 px needs 3 steps (27, 57, 88). A gap larger than all 16 steps gives 16.
	 */
	void setGoalTicks() {
		int total = maxTemp - minTemp;
		for(int i = 0; i < steps.length; i++) {
			steps[i] = (int) (total*stepMultiplier[i]);
		}
		int approx = Math.abs(getCurrentTemp() - getTemperatureGoal());
		//-----Figure out the value added to get the goal temp
		maxTicks = 0;
		int hold = 0;
		for(int val : steps) {
			maxTicks++;
			hold += val;
			if(hold >= approx) {
				break;
			}
		}
	}
	
	int storedTemp = -1;
	int storedGoal = -1;
	/**
	 * True once the arrow reaches the stored goal from the stored side, or once more ticks than
	 * maxTicks were spent in the area. At -1 the counter never triggers.
	 */
	boolean passedGoal() {
		boolean mustStop;
		if(storedTemp < storedGoal) {
			mustStop = getCurrentTemp() >= storedGoal;
		} else {
			mustStop = getCurrentTemp() <= storedGoal;
		}
		return actionCounter > maxTicks || mustStop;
	}
	
	void adjustTemp() {
		GameObject tempTool;
		String myAction;
		// Below the goal the bot uses the Lava pool, and at or above it the Waterfall, with no
		// hover before the menu action.
		if(storedTemp < storedGoal) {
			//-----Go to lava
			tempTool = GameObjects.newQuery().within(workArea).names("Lava pool").results().random();
			myAction = "Dunk-preform";
		} else {
			//-----Go to quench point
			tempTool = GameObjects.newQuery().within(workArea).names("Waterfall").results().random();
			myAction = "Quench-preform";
		}
		if(tempTool != null) {
			DirectInput.send(MenuAction.forGameObject(tempTool, myAction));
		}
	}
	
	void workSword() {
		//Detect what task, work the corresponding tool
		GameObject swordTool = null;
		String myAction = "Use";
		
		int testTask = getCurrentTask();
		
		if(testTask == HAMMER) {
			swordTool = GameObjects.newQuery().within(workArea).names("Trip hammer").results().random();
		} else if(testTask == GRIND) {
			swordTool = GameObjects.newQuery().within(workArea).names("Grindstone").results().random();
		} else if(testTask == POLISH) {
			swordTool = GameObjects.newQuery().within(workArea).names("Polishing wheel").results().random();
		}
		
		if(swordTool != null) {
			DirectInput.send(MenuAction.forGameObject(swordTool, myAction));
		}
	}
	
	void setupMould() {
		//Check for style selection
		if(Interfaces.getAt(718,21).getSpriteId() != 3593 && Interfaces.getAt(718,22).getSpriteId() != 3593 && Interfaces.getAt(718,23).getSpriteId() != 3593) {
			//Close from incorrect interface
			InterfaceComponent closeIC = Interfaces.getAt(718, 6);
			closeIC.click();
			Execution.delay(111,333);
		} else {
		//List all available style components
		//Make a better decision based on the commission
		//Click it
			//Forte, Edge, Point, Close
		int[] mouldOrder = {0,9,18};
		InterfaceComponent forteIC = Interfaces.newQuery().names("Serrated Forte").results().random();
		if(forteIC == null || !forteIC.isVisible()) {
			// Without a visible Serrated Forte the order starts with point, and if Gladius Edge or
			// Stiletto Blade is listed it starts with blade instead.
			mouldOrder = new int[] {18,9,0}; 
		} 
		if(!Interfaces.newQuery().names("Gladius Edge","Stiletto Blade").results().isEmpty()) {
			mouldOrder = new int[] {9,0,18};
		}
		
		String style01 = Interfaces.getAt(718,27).getText();
		String style02 = Interfaces.getAt(718,29).getText();
		
		int i = 0;
		for(int index : mouldOrder) {
			if(i != 0) {
				Interfaces.getAt(718, 12, index).click();
				Execution.delay(222,333);
			}
			// The best-scoring visible mould name is looked up and clicked. An empty best name
			// leaves newIC to whatever the query returns.
			InterfaceComponent newIC = Interfaces.newQuery().names(getBestMould(index,style01,style02)).results().random();			
			newIC.click();
			Execution.delay(222,333);
			i++;
		}
		
		//Click 11
		InterfaceComponent closeIC = Interfaces.getAt(718,2,11);
		closeIC.click();
		Execution.delay(111,333);
		}		
	}
	
	/**
	 * Marks which of the six commissionList styles match either style text, then sums each visible
	 * mould's points in those columns. For Heavy and Flat, Chopper Forte +1 scores 18 and
	 * Juggernaut Forte scores 4. Ties keep the earlier listed mould, and with no visible mould it
	 * returns an empty string.
	 */
	String getBestMould(int type, String style01, String style02) {
		//DETERMINE SCORE MATRIX
		int[] matrix = {0,0,0,0,0,0};
		for(int i = 0; i < matrix.length; i++) {
			if(style01.equals(commissionList[i]) || style02.equals(commissionList[i])) {
				matrix[i] = 1;
			}
		}
		
		//Check and see which items are available
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> scores = new ArrayList<Integer>();
		
		String[] currentNameList;
		int[][] currentPointList;
		if(type == 0) {
			currentNameList = forteList;
			currentPointList = forteStyles;
		} else if(type == 9) {
			currentNameList = bladeList;
			currentPointList = bladeStyles;
		} else { 
			currentNameList = pointList;
			currentPointList = pointStyles;
		}
	
		ArrayList<String> namelist = new ArrayList<String>(Arrays.asList(currentNameList));
		int listLimit = Interfaces.getAt(718, 9).getChildQuantity();
		for(int i = 0; i < listLimit; i++) {
			InterfaceComponent tempIC = Interfaces.getAt(718, 9, i);
			String tempName = tempIC.getName();
			//-----Make sure name is within list
			//-----Then visible
			if(tempName != null && namelist.contains(tempName) && tempIC.isVisible()) {
				names.add(tempName);
			}
		}
		
		//-----Generate score values
		for(String name : names) {
			for(int i = 0; i < currentNameList.length; i++) {
				if(name.equals(currentNameList[i])) {
					int sum = 0;
					for(int j = 0; j < matrix.length; j++) {
						if(matrix[j] == 1) {
							sum += currentPointList[i][j];
						}
					}
					scores.add(sum);
				}
			}
		}
		
		//-----Compare score values
		String bestMould = "";
		//Starts below zero so a mould that scores nothing is still picked when none scores more
		int bestPoints = -1;
		// Both sizes bound the loop because scores gets one entry for each name found in the list.
		for(int i = 0; i < names.size() && i < scores.size(); i++) {
			if(scores.get(i) > bestPoints) {
				bestMould = names.get(i);
				bestPoints = scores.get(i);
			}
		}
		
		return bestMould; 
	}
	
	//1.Forte
	//2.Blade
	//3.Point
	
	Area workArea = new Area.Rectangular(new Coordinate(3344, 11477, 0), new Coordinate(3383, 11511, 0));
	Area lavaArea = new Area.Rectangular(new Coordinate(3370, 11496, 0), new Coordinate(3373, 11499, 0));
	Area waterArea = new Area.Rectangular(new Coordinate(3359, 11488, 0), new Coordinate(3361, 11490, 0));
	/**
	 * Each name's index matches the same row in its styles table, so the order must change in both
	 * places together.
	 */
	String[] forteList = {"Chopper Forte","Gladius Ricasso","Disarming Forte","Medusa Ricasso","Serpent Ricasso","Serrated Forte","Stiletto Forte","Defender Base","Juggernaut Forte","Chopper Forte +1","Spiker!"};
	String[] bladeList = {"Saw Blade","Defenders Edge","Fish Blade","Medusa Blade","Stiletto Blade","Gladius Edge","Flamberge Blade","Serpent Blade","Claymore Blade","Fleur de Blade","Choppa!"};
	String[] pointList = {"People Poker Point","Chopper Tip","Medusa's Head","Serpent's Fang","Gladius Point","Saw Tip","Corrupted Point","Defenders Tip","Serrated Tip","Needle Point","The Point!"};

	String[] commissionList = {"Broad","Narrow","Heavy","Light","Spiked","Flat"};
	//{"Broad":0, "Narrow":1, "Heavy":2, "Light":3, "Spiked":4, "Flat":5}
		
	//Style points per mould, columns follow commissionList
	int[][] forteStyles = {
		{4,0,0,4,0,4},
		{4,0,4,0,0,4},
		{0,4,0,4,4,0},
		{8,0,6,0,0,8},
		{0,6,0,8,0,8},
		{0,8,8,0,6,0},
		{0,8,0,10,0,8},
		{8,0,10,0,0,8},
		{4,0,4,0,16,0},
		{3,0,0,4,0,18},
		{0,1,2,0,22,0},
	};
		
	/**
	 * The columns follow commissionList, as in forteStyles, and the rows follow bladeList.
	 */
	int[][] bladeStyles = {
		{4,0,0,4,4,0},
		{4,0,4,0,4,0},
		{0,4,0,4,0,4},
		{8,0,8,0,0,6},
		{0,8,0,0,0,6},
		{0,6,8,0,0,8},
		{0,8,0,8,10,0},
		{0,10,0,8,0,8},
		{16,0,4,0,0,4},
		{4,0,18,0,1,0},
		{1,0,0,22,0,2},
	};
		
	/**
	 * The columns follow commissionList and the rows follow pointList.
	 */
	int[][] pointStyles = {
		{0,4,4,0,0,4},
		{4,0,0,4,4,0},
		{4,0,4,0,4,0},
		{0,8,0,6,8,0},
		{0,8,8,0,0,6},
		{6,0,8,0,8,0},
		{0,8,0,10,8,0},
		{10,0,8,0,8,0},
		{0,4,0,16,4,0},
		{0,18,0,3,0,4},
		{2,0,0,1,0,22},
	};

	//Share of the whole heat bar covered by each successive tick
	double[] stepMultiplier = {0.027377521613832854,
			0.03025936599423631,
			0.03170028818443804,
			0.037463976945244955,
			0.040345821325648415,
			0.0446685878962536,
			0.04755043227665706,
			0.053314121037463975,
			0.056195965417867436,
			0.06195965417867435,
			0.06484149855907781,
			0.07204610951008646,
			0.07492795389048991,
			0.08213256484149856,
			0.08789625360230548,
			0.0936599423631124};

	//-----------------
	//--Auxilary code
	//-----------------
	//Space
	private int heldKey = KeyEvent.VK_SPACE;
	/**
	 * Clearing this makes the helper thread end itself on its next pass.
	 */
	boolean startKey = true;
	/**
	 * Volatile because onStop and the helper thread both write this field and the loop reads it.
	 */
	private volatile Thread auxThread;

	// The client calls this when the bot stops; clearing auxThread ends the helper thread.
	@Override
	public void onStop() {
		auxThread = null;
	}

	/**
	 * Creates the thread only while the field is null and starts it only if it is not alive. Each
	 * pass holds heldKey for 50 ms. A pause nulls the field and ends the thread, and the next
	 * safety call creates a new one.
	 */
	private void runThread() {
		Runnable runnable = () -> {
			while (auxThread != null) {			
				try {
					if (startKey && !Environment.getBot().isPaused()) {
						Keyboard.pressKey(heldKey);
						Thread.sleep(50);
						Keyboard.releaseKey(heldKey);
					} else { auxThread = null;}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		if (auxThread == null) {
			auxThread = new Thread(runnable);
		}
		if (!auxThread.isAlive()) {
			auxThread.start();
		}
	}

	
	//----JFX UI stuff----
	@Override
	public ObjectProperty<? extends Node> botInterfaceProperty() {
		// Returning null means the bot provides no embedded interface content.
		return null;
	}
}
