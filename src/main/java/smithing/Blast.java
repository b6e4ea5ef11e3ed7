package smithing;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.Traversal;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import special.Assist;

public class Blast extends LoopingBot {

	Player myPlayer;
	GameObject barDispenser;
	Assist myAssist = new Assist();

	int smithXP = 0;
	int failSafeXP = 0;
	int runNumber = 15;
	Timer xpTimer = new Timer(25000);
	Timer blastTimer = null;
	Timer paidFee = new Timer(25000);
	int oreMode = 0;
	final String coalString = "Coal";
	String oreString = "Gold ore";
	String barString = "Gold bar";
	boolean hasRing = false;
	boolean masterMode = false;
	Timer drinkTimer = new Timer(95000, 137000);
	int drinkThreshold = Random.nextInt(37, 72);
	boolean bankHasPot = true;
	boolean coalBagFull = false;
	int coalSpam = 0;
	int[] workPattern;
	boolean[] bankPattern;
	int workIndex = 0;
	String workOre;
	Timer clickDelay = new Timer(908,1707);
	Timer takeDelay = new Timer(9009,11011);
	int coalAmount = 1000;
	int errorCount = 0;
	int masterNum = 0;
	boolean bankOnly = true;
	private volatile Thread auxThread;

	// The client calls this when the bot stops; clearing auxThread ends the helper thread.
	@Override
	public void onStop() {
		auxThread = null;
	}
	boolean pauseKey = false;

	final Area bankArea = new Area.Rectangular(new Coordinate(1948, 4957, 0), new Coordinate(1948, 4956, 0));
	final Coordinate dispenserCoord = new Coordinate(1940, 4963, 0);
	final Area dispenserArea01 = new Area.Rectangular(new Coordinate(1939, 4963, 0), new Coordinate(1939, 4963, 0));
	final Area dispenserArea02 = new Area.Rectangular(new Coordinate(1939, 4962, 0), new Coordinate(1942, 4964, 0));
	final Area southernDispenserArea01 = new Area.Rectangular(new Coordinate(1940, 4962, 0), new Coordinate(1940, 4962, 0));
	final Area conveyorArea = new Area.Rectangular(new Coordinate(1942, 4967, 0), new Coordinate(1943, 4967, 0));

	public void onStart(String... args) {
		this.setLoopDelay(88, 144);
		GameEvents.Universal.LOGIN_HANDLER.disable();
	}

	void setUpBot()

	{
		if (Equipment.contains("Ring of endurance")) {
			hasRing = true;
		}

		if (Equipment.contains(Pattern.compile("Smithing cape"))) {
			masterMode = true;
		}

		if (Inventory.contains("Gold ore") && Skill.SMITHING.getBaseLevel() >= 99) {
			oreMode = 1;
			oreString = "Gold ore";
			barString = "Gold bar";
		}

		if (Inventory.contains("Silver ore")) {
			oreMode =  1;
			oreString = "Silver ore";
			barString = "Silver bar";
		}

		if (Inventory.contains("Iron ore")) {
			oreMode = 1;
			oreString = "Iron ore";
			barString = "Iron bar";
		}

		if (Inventory.contains(Pattern.compile("oal bag"))) {
			oreMode = 2;
			oreString = "Iron ore";
			barString = "Steel bar";
		}

		if (Bank.isOpen() && Bank.getItems("Coal").first() != null) {

			// the ore type is read from the bank slot right after the coal
			if (Bank.getItemIn(Bank.getItems("Coal").first().getIndex() + 1) != null) {

				if (Bank.getItemIn(Bank.getItems("Coal").first().getIndex() + 1).getDefinition().getName().equals("Mithril ore")) {
					oreMode = 3;
					oreString = "Mithril ore";
					barString = "Mithril bar";
					workOre = "Mithril ore";
					workPattern = new int[]{1, 2, 2};
					bankPattern = new boolean[]{false, true, false};
				}

				if (Bank.getItemIn(Bank.getItems("Coal").first().getIndex() + 1).getDefinition().getName().equals("Adamantite ore")) {
					oreMode = 4;
					oreString = "Adamantite ore";
					barString = "Adamantite bar";
					workOre = "Adamantite ore";
					workPattern = new int[]{1, 2}; //(coal, ore)
					bankPattern = new boolean[]{false, true};
				}

				if (Bank.getItemIn(Bank.getItems("Coal").first().getIndex() + 1).getDefinition().getName().equals("Runite ore")) {
					oreMode = 5;
					oreString = "Runite ore";
					barString = "Runite bar";
					workOre = "Runite ore";
					workPattern = new int[]{1, 1, 2, 1, 2}; //(coal, coal, ore, coal, ore)
					bankPattern = new boolean[]{true, false, true, true, false};
					if (masterMode) {
						workPattern = new int[]{1, 1, 1, 2, 2, 1, 1, 2, 2, 1, 1, 1, 2, 2, 2};
						bankPattern = new boolean[]{false, true, true, true, false, false, true, true, false, false, true, true, true, false, false};
					}
				}
			}
		}


		blastTimer = new Timer(360000000);

		if (Skill.SMITHING.getBaseLevel() < 60) {
			blastTimer = new Timer(420000, 600000);
		} else {
			blastTimer.start();
		}

	}

	public void onLoop() {
		myPlayer = Players.getLocal();

		if (Traversal.getRunEnergy() >= (50 + runNumber) && !Traversal.isRunEnabled()
				&& !Bank.isOpen()) {
			Traversal.toggleRun();
			runNumber = Random.nextInt(15, 35);
			Execution.delay(707, 909);
		}

		if (blastTimer == null) {
			setUpBot();
		}

		try {
			runThread();

			safetyCheck();

			if (oreMode == 0) {
				goldJob();
			} else if (oreMode == 1) {
				simpleJob();
			} else if (oreMode == 2) {
				steelJob();
			} else if (oreMode > 2) {
				complexJob();
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	private void steelJob() {
		if (Bank.isOpen()) {

			if (Inventory.contains(barString) && Inventory.getItemIn(4).getDefinition().getName().equals(barString)) {
				if (Inventory.getItemIn(4).click()) {
					Execution.delayUntil(() -> !Inventory.contains(barString), 707, 1404);
					errorCount = 0;
				}

			} else if (Inventory.isFull() && !Inventory.contains("Stamina potion(1)")) {
				if ((Inventory.contains(oreString) || Inventory.contains("Coal")) && hasIce() && coalBagFull) {

					GameObject conveyerBelt = GameObjects.newQuery()
							.within(conveyorArea).names("Conveyor belt").results().first();

					if (conveyerBelt != null && conveyerBelt.hover()) {
						DirectInput.send(MenuAction.forGameObject(conveyerBelt, "Put-ore-on"));
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						Execution.delayUntil(() -> !Inventory.contains(oreString) && !Inventory.contains("Coal"), 12000, 14000);
					}
				} else {

					SpriteItem coalBagSprite = Inventory.getItemIn(0);
					coalAmount = (Bank.getQuantity("Coal"));

					coalSpam++;

					if (!coalBagFull) {
						coalBagSprite.hover();
						DirectInput.send(MenuAction.forSpriteItem(coalBagSprite, "Fill"));
						Execution.delay(111, 222);
						if (!Inventory.contains(oreString) && Bank.withdraw(oreString, 27)) {
							Execution.delayUntil(() -> Inventory.contains(oreString), 707, 1404);
						}

						if (coalAmount > Bank.getQuantity("Coal")) {
							coalBagFull = true;
						}

						if (coalSpam > 4) {
							coalBagFull = true;

						}

					}
				}
			} else if ((Traversal.getRunEnergy() < drinkThreshold && !drinkTimer.isRunning() && bankHasPot) || Inventory.contains("Stamina potion(1)")) {
				if (!Inventory.contains("Stamina potion(1)")) {
					if (!Bank.contains("Stamina potion(1)")) {
						bankHasPot = false;
					} else if (Bank.withdraw("Stamina potion(1)", 1)) {
						Execution.delayUntil(() -> Inventory.contains("Stamina potion(1)"), 707, 1404);
					}
				} else if (Inventory.newQuery().names("Stamina potion(1)").results().first().interact("Drink")) {
					Execution.delayUntil(() -> !Inventory.contains("Stamina potion(1)"), 707, 1404);
					drinkThreshold = Random.nextInt(37, 72);
					drinkTimer = new Timer(95000, 137000);
					if (hasRing) {
						drinkThreshold = Random.nextInt(17, 42);
						drinkTimer = new Timer(217000, 260000);
					}
					drinkTimer.reset();
					drinkTimer.start();
				}
			} else if (coalBagFull && Bank.withdraw(oreString, 27)) {
				Execution.delayUntil(() -> Inventory.contains(oreString), 707, 1404);
			} else {

				SpriteItem coalBagSprite = Inventory.getItemIn(0);
				coalAmount = (Bank.getQuantity("Coal"));

				coalSpam++;

				if (!coalBagFull) {
					coalBagSprite.hover();
					DirectInput.send(MenuAction.forSpriteItem(coalBagSprite, "Fill"));
					Execution.delay(88, 165);
					if (!Inventory.contains(oreString) && Bank.withdraw(oreString, 27)) {
						Execution.delayUntil(() -> Inventory.contains(oreString), 707, 1404);
					}

					if (coalAmount > Bank.getQuantity("Coal")) {
						coalBagFull = true;
					}
				}

				if (coalSpam > 4) {
					coalBagFull = true;
				}
			}

		} else {

			barDispenser = GameObjects.newQuery().names("Bar dispenser").actions("Take").results().first();

			if (!Inventory.contains(oreString)  && !Inventory.contains("Coal")) {
				if (!Inventory.isFull()) {
					if (coalBagFull && !Inventory.contains("Coal")) {
						SpriteItem coalBagSprite = Inventory.getItemIn(0);
						coalBagSprite.hover();

						DirectInput.send(MenuAction.forSpriteItem(coalBagSprite, "Empty"));

						Execution.delayUntil(() -> Inventory.contains("Coal"), 808, 1505);
						if (Inventory.contains("Coal") || ChatDialog.isOpen()) {
							coalBagFull = false;
						}
					} else if (Skill.SMITHING.getExperience() > smithXP && xpTimer.isRunning()) {
						if (hasIce()) {
							smithXP = Skill.SMITHING.getExperience();
						}
						xpTimer.stop();
					} else if (!dispenserArea02.contains(myPlayer)) {
						if (runNumber > 18 + Random.nextInt(-1, 4) && dispenserArea01.interact("Walk here")) {
							takeDelay.stop();
							runNumber = Random.nextInt(15, 20);
							Execution.delayUntil(() -> Distance.between(myPlayer, dispenserArea01) <= 2.0, 5000, 7000);
						} else if (!clickDelay.isRunning() && myAssist.accurateClick(southernDispenserArea01, "Walk here")) {
							Execution.delayUntil(() -> Distance.between(myPlayer, southernDispenserArea01) <= 2.0, 5000, 7000);
							clickDelay.start();
						}
					} else {
						if (barDispenser != null && barDispenser.hover() ) {
							DirectInput.send(MenuAction.forGameObject(barDispenser, "Take"));

							Execution.delayUntil(() -> Inventory.contains(barString), 2000, 3000);
						}
					}
				} else {
					if (Inventory.contains(barString) && hasIce()) {
						GameObject bankChest = GameObjects.newQuery().within(bankArea).names("Bank chest").results().first();
						if (bankChest.hover()) {
							DirectInput.send(MenuAction.forGameObject(bankChest, "Use"));
							Execution.delayUntil(() -> Bank.isOpen(), 12000, 14000);
						}
					}
				}
			} else {
				if (hasIce() ) {

					GameObject conveyerBelt = GameObjects.newQuery()
							.within(conveyorArea).names("Conveyor belt").results().first();

					if (conveyerBelt != null && conveyerBelt.hover()) {
						DirectInput.send(MenuAction.forGameObject(conveyerBelt, "Put-ore-on"));
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						takeDelay.reset();
						takeDelay.start();
						Execution.delayUntil(() -> !Inventory.contains(oreString) && !Inventory.contains("Coal"), 12000, 14000);
					}
				}
			}
		}
	}

	private void goldJob() {
		if (blastTimer.isRunning()) {

			if (Bank.isOpen()) {
				failSafeXP = smithXP;
				if (Inventory.contains("Gold bar") && Inventory.getItemIn(4).getDefinition().getName().equals("Gold bar")) {
					if (Inventory.getItemIn(4).click()) {
						Execution.delayUntil(() -> !Inventory.contains("Gold bar"), 707, 1404);

						if (blastTimer.getRemainingTime() < 55000) {
							blastTimer.stop();
						}
					}
				} else if (!Inventory.isFull()) {
					if (Traversal.getRunEnergy() < drinkThreshold && !drinkTimer.isRunning() && bankHasPot) {
						if (!Inventory.contains("Stamina potion(1)")) {
							if (!Bank.contains("Stamina potion(1)")) {
								bankHasPot = false;
							} else if (Bank.withdraw("Stamina potion(1)", 1)) {
								Execution.delayUntil(() -> Inventory.contains("Stamina potion(1)"), 707, 1404);
							}
						} else if (Inventory.newQuery().names("Stamina potion(1)").results().first().interact("Drink")) {
							Execution.delayUntil(() -> !Inventory.contains("Stamina potion(1)"), 707, 1404);
							drinkThreshold = Random.nextInt(37, 72);
							drinkTimer = new Timer(95000, 137000);
							if (hasRing) {
								drinkThreshold = Random.nextInt(17, 42);
								drinkTimer = new Timer(217000, 260000);
							}
							drinkTimer.reset();
							drinkTimer.start();
						}
					} else if (Bank.withdraw("Gold ore", 27)) {
						Execution.delayUntil(() -> Inventory.contains("Gold ore"), 707, 1404);
					}
				} else if (Inventory.contains("Gold ore") && Equipment.contains("Goldsmith gauntlets")) {
					if (myAssist.accurateClick(GameObjects.newQuery()
							.within(conveyorArea).names("Conveyor belt").results().first().getArea(), "Put-ore-on")) {
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						Execution.delayUntil(() -> !Inventory.contains("Gold ore"), 12000, 14000);
					}
				} else if (Inventory.contains("Goldsmith gauntlets") && Inventory.getItems("Goldsmith gauntlets").first().interact("Wear")) {
					Execution.delayUntil(() -> Equipment.contains("Goldsmith gauntlets"), 707, 909);
				}
			} else if (Inventory.contains("Gold ore")) {
				if (Equipment.contains("Goldsmith gauntlets")) {
					if (myAssist.accurateClick(GameObjects.newQuery().within(conveyorArea).names("Conveyor belt").results().first().getArea(), "Put-ore-on")) {
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						Execution.delayUntil(() -> !Inventory.contains("Gold ore"), 12000, 14000);
					}
				} else {
					if (Inventory.newQuery().names("Goldsmith gauntlets").results().first().click() ) {
						Execution.delayUntil(() -> Equipment.contains("Goldsmith gauntlets"), 707, 909);
					}
				}
			} else if (!Inventory.isFull()) {
				if (paidFee.isRunning()) {
					if (GameObjects.newQuery().within(bankArea).names("Bank chest").results().first().interact("Use")) {
						Execution.delayUntil(() -> Bank.isOpen(), 12000, 14000);
					}
					if (Bank.isOpen()) {
						paidFee.stop();
						return;
					}
				}
				if (Skill.SMITHING.getExperience() > smithXP && xpTimer.isRunning()) {
					if (Inventory.newQuery().names(Pattern.compile("Ice gloves|Smiths gloves")).results().first().click()) {
						Execution.delayUntil(() -> hasIce(), 707, 909);
						if (hasIce()) {
							smithXP = Skill.SMITHING.getExperience();
						}
						xpTimer.stop();
					}
				} else if (!dispenserArea02.contains(myPlayer)) {
					if (runNumber > 18 + Random.nextInt(-2, 4) && dispenserArea01.interact("Walk here")) {
						Execution.delayUntil(() -> Distance.between(myPlayer, dispenserArea01) <= 2.0, 5000, 7000);
					}
					else if (myAssist.accurateClick(southernDispenserArea01, "Walk here")) {

						Execution.delayUntil(() -> Distance.between(myPlayer, southernDispenserArea01) <= 2.0, 5000, 7000);
					}
				} else {
					if (hasIce()) {
						if (GameObjects.newQuery().within(dispenserArea02).actions("Take").results().first().interact("Take")) {
							Execution.delayUntil(() -> Inventory.contains("Gold bar"), 2000, 3000);
						}
					} else if (Skill.SMITHING.getExperience() > failSafeXP && !xpTimer.isRunning()) {
						if (Inventory.newQuery().names(Pattern.compile("Ice gloves|Smiths gloves")).results().first().click()) {
							Execution.delayUntil(() -> hasIce(), 707, 909);
							if (hasIce()) {
								smithXP = Skill.SMITHING.getExperience();
							}

							xpTimer.stop();
						}
					}

				}
			} else if (Inventory.contains("Gold bar")) {
				if (Equipment.contains("Goldsmith gauntlets")) {
					if (GameObjects.newQuery().within(bankArea).names("Bank chest").results().first().interact("Use")) {
						Execution.delayUntil(() -> Bank.isOpen(), 12000, 14000);
					}
				} else if (Inventory.newQuery().names("Goldsmith gauntlets").results().first().click()) {
					Execution.delayUntil(() -> Equipment.contains("Goldsmith gauntlets"), 707, 909);
				}
			}

		} else {

			if (Skill.SMITHING.getBaseLevel() >= 60) {
				blastTimer = new Timer(21600000); // 360 min
				blastTimer.start();
				return;
			}

			if (Bank.isOpen()) {
				if (!Inventory.contains("Coins")) {
					if (Inventory.getEmptySlots() >= 1 && Bank.withdraw("Coins", 2500)) {
						Execution.delayUntil(() -> Inventory.contains("Coins"), 1000, 2000);

					}
				} else {
					if (Bank.close()) {
						Execution.delayUntil(() -> !Bank.isOpen(), 707, 909);
					}
				}
			} else if (ChatDialog.isOpen()) {

				if (ChatDialog.getOptions().size() > 0 && ChatDialog.getOption("Yes").select()) {
					Execution.delayUntil(() -> !Inventory.contains("Coins"), 1000, 2000);
					if (!Inventory.contains("Coins")) {
						blastTimer = new Timer(420000, 600000);
						blastTimer.start();
						paidFee.reset();
						paidFee.start();
					}
				}


			} else if (Inventory.contains("Coins")) {
				if (Npcs.newQuery().actions("Pay").results().first().interact("Pay")) {
					Execution.delayUntil(() -> ChatDialog.isOpen(), 2000, 4000);
				}
			} else {
				if (GameObjects.newQuery().within(bankArea).names("Bank chest").results().first().interact("Use")) {
					Execution.delayUntil(() -> Bank.isOpen(), 12000, 14000);
				}
			}
		}

	}

	private void simpleJob() {
		if (Bank.isOpen()) {
			failSafeXP = smithXP;
			if (Inventory.contains(barString) && Inventory.getItemIn(4).getDefinition().getName().equals(barString)) {
				if (Inventory.getItemIn(4).click()) {
					Execution.delayUntil(() -> !Inventory.contains(barString), 707, 1404);
				}
			} else if (Inventory.isFull() && !Inventory.contains("Stamina potion(1)")) {
				if (Inventory.contains(oreString)  && hasIce()) {
					if (myAssist.accurateClick(GameObjects.newQuery()
							.within(conveyorArea).names("Conveyor belt").results().first().getArea(), "Put-ore-on")) {
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						Execution.delayUntil(() -> !Inventory.contains(oreString) && !Inventory.contains("Coal"), 12000, 14000);
					}
				}
			} else if ((Traversal.getRunEnergy() < drinkThreshold && !drinkTimer.isRunning() && bankHasPot) || Inventory.contains("Stamina potion(1)")) {
				if (!Inventory.contains("Stamina potion(1)")) {
					if (!Bank.contains("Stamina potion(1)")) {
						bankHasPot = false;
					} else if (Bank.withdraw("Stamina potion(1)", 1)) {
						Execution.delayUntil(() -> Inventory.contains("Stamina potion(1)"), 707, 1404);
					}
				} else if (Inventory.newQuery().names("Stamina potion(1)").results().first().interact("Drink")) {
					Execution.delayUntil(() -> !Inventory.contains("Stamina potion(1)"), 707, 1404);
					drinkThreshold = Random.nextInt(37, 72);
					drinkTimer = new Timer(95000, 137000);
					if (hasRing) {
						drinkThreshold = Random.nextInt(17, 42);
						drinkTimer = new Timer(217000, 260000);
					}
					drinkTimer.reset();
					drinkTimer.start();
				}
			} else if (Bank.withdraw(oreString, 28)) {
				Execution.delayUntil(() -> Inventory.contains(oreString), 707, 1404);
			}

		} else {

			barDispenser = GameObjects.newQuery().names("Bar dispenser").actions("Take").results().first();

			if (Inventory.contains(oreString)) {
				if (hasIce()) {
					if (myAssist.accurateClick(GameObjects.newQuery()
							.within(conveyorArea).names("Conveyor belt").results().first().getArea(), "Put-ore-on")) {
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						Execution.delayUntil(() -> !Inventory.contains(oreString) && !Inventory.contains("Coal"), 12000, 14000);
					}
				}
			} else if (!Inventory.isFull()) {
				if (Skill.SMITHING.getExperience() > smithXP && xpTimer.isRunning()) {
					if (hasIce()) {
						smithXP = Skill.SMITHING.getExperience();
					}
					xpTimer.stop();
				} else if (!dispenserArea02.contains(myPlayer)) {
					if (runNumber > 18 + Random.nextInt(-1, 4) && dispenserArea01.interact("Walk here")) {
						runNumber = Random.nextInt(15, 20);
						Execution.delayUntil(() -> Distance.between(myPlayer, dispenserArea01) <= 2.0 || GameObjects.newQuery().names("Bar dispenser").actions("Take").results().first() != null, 5000, 7000);
					} else if (!clickDelay.isRunning() && myAssist.accurateClick(southernDispenserArea01, "Walk here"))  {

						Execution.delayUntil(() -> Distance.between(myPlayer, southernDispenserArea01) <= 3.0 || GameObjects.newQuery().names("Bar dispenser").actions("Take").results().first() != null, 5000, 7000);
						clickDelay.start();
					}
				} else {
					if (barDispenser != null && barDispenser.hover() ) {
						DirectInput.send(MenuAction.forGameObject(barDispenser, "Take"));
						Execution.delayUntil(() -> Inventory.contains(barString), 2000, 3000);
					}
				}
			} else {

				if (Inventory.contains(barString) && hasIce()) {
					if (GameObjects.newQuery().within(bankArea).names("Bank chest").results().first().interact("Use")) {
						Execution.delayUntil(() -> Bank.isOpen(), 12000, 14000);
					}
				}
			}
		}
	}

	private void complexJob() {
		setPattern();

		if (Bank.isOpen()) {
			if (masterMode) {
				masterNum = 1;
			}

			if (Inventory.contains(barString) && Inventory.getItemIn(4).getDefinition().getName().equals(barString)) {
				if (Inventory.getItemIn(4).click()) {
					Execution.delayUntil(() -> !Inventory.contains(barString), 707, 1404);
					errorCount = 0;
				}
			} else if (Inventory.isFull() && !Inventory.contains("Stamina potion(1)")) {
				if ((Inventory.contains(oreString) || Inventory.contains("Coal")) && hasIce() && coalBagFull) {

					GameObject conveyerBelt = GameObjects.newQuery()
							.within(conveyorArea).names("Conveyor belt").results().first();

					if (conveyerBelt != null && conveyerBelt.hover()) {
						DirectInput.send(MenuAction.forGameObject(conveyerBelt, "Put-ore-on"));
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						Execution.delayUntil(() -> !Inventory.contains(oreString) && !Inventory.contains("Coal"), 12000, 14000);
					}
				} else {

					SpriteItem coalBagSprite = Inventory.getItemIn(0);
					coalAmount = Bank.getQuantity("Coal");

					coalSpam++;

					if (!coalBagFull) {
						coalBagSprite.hover();
						DirectInput.send(MenuAction.forSpriteItem(coalBagSprite, "Fill"));
						Execution.delay(111,222);
						if (!Inventory.contains(oreString) && Bank.withdraw(oreString, 27)) {
							Execution.delayUntil(() -> Inventory.contains(oreString), 707, 1404);
						}

						if (coalAmount > Bank.getQuantity("Coal")) {
							coalBagFull = true;
						}

						if (coalSpam > 4) {
							coalBagFull = true;
						}
					}
				}
			} else if ((Traversal.getRunEnergy() < drinkThreshold && !drinkTimer.isRunning() && bankHasPot) || Inventory.contains("Stamina potion(1)")) {
				if (!Inventory.contains("Stamina potion(1)")) {
					if (!Bank.contains("Stamina potion(1)")) {
						bankHasPot = false;
					} else if (Bank.withdraw("Stamina potion(1)", 1)) {
						Execution.delayUntil(() -> Inventory.contains("Stamina potion(1)"), 707, 1404);
					}
				} else if (Inventory.newQuery().names("Stamina potion(1)").results().first().interact("Drink")) {
					Execution.delayUntil(() -> !Inventory.contains("Stamina potion(1)"), 707, 1404);
					drinkThreshold = Random.nextInt(37, 72);
					drinkTimer = new Timer(95000, 137000);
					if (hasRing) {
						drinkThreshold = Random.nextInt(17, 42);
						drinkTimer = new Timer(217000, 260000);
					}
					drinkTimer.reset();
					drinkTimer.start();
				}
			} else if (coalBagFull && Bank.withdraw(oreString, 27)) {
				Execution.delayUntil(() -> Inventory.contains(oreString), 707, 1404);
			} else {

				SpriteItem coalBagSprite = Inventory.getItemIn(0);
				coalAmount = Bank.getQuantity("Coal");

				coalSpam++;

				if (!coalBagFull) {
					coalBagSprite.hover();
					DirectInput.send(MenuAction.forSpriteItem(coalBagSprite, "Fill"));
					Execution.delay(111,222);
					if (!Inventory.contains(oreString) && Bank.withdraw(oreString, 27)) {
						Execution.delayUntil(() -> Inventory.contains(oreString), 707, 1404);
					}

					if (!("Coal".equals(oreString)) && coalAmount > Bank.getQuantity("Coal")) {
						coalBagFull = true;
					} else if (Inventory.contains("Coal") && (coalAmount + 27) >= Bank.getQuantity("Coal")) {
						coalBagFull = true;
					}
				}
				if (coalSpam > 4) {
					coalBagFull = true;
				}
			}

		} else {

			barDispenser = GameObjects.newQuery().names("Bar dispenser").actions("Take").results().first();

			if (!Inventory.contains(oreString) && !Inventory.contains("Coal")) {
				if (!Inventory.isFull() && (!bankOnly || coalBagFull)) {
					if (coalBagFull && !Inventory.contains("Coal")) {
						SpriteItem coalBagSprite = Inventory.getItemIn(0);
						coalBagSprite.hover();

						DirectInput.send(MenuAction.forSpriteItem(coalBagSprite, "Empty"));

						Execution.delayUntil(() -> Inventory.contains("Coal"), 808, 1505);
						if (Inventory.contains("Coal") || ChatDialog.isOpen()) {

							if (masterNum <= 0) {
								coalBagFull = false;

								workIndex++;
								if (workIndex >= workPattern.length) {
									workIndex = 0;
								}
							} else {
								masterNum--;
							}
						}
					} else if (Skill.SMITHING.getExperience() > smithXP && xpTimer.isRunning()) {
						if (hasIce()) {
							smithXP = Skill.SMITHING.getExperience();
						}
						xpTimer.stop();
					} else if (!dispenserArea02.contains(myPlayer)) {
						if (runNumber > 18 + Random.nextInt(-1, 4) && dispenserArea01.interact("Walk here")) {
							takeDelay.stop();
							runNumber = Random.nextInt(15, 20);
							Execution.delayUntil(() -> Distance.between(myPlayer, dispenserArea01) <= 2.0, 5000, 7000);
						} else if (!clickDelay.isRunning() && myAssist.accurateClick(southernDispenserArea01, "Walk here")) {
							Execution.delayUntil(() -> Distance.between(myPlayer, southernDispenserArea01) <= 2.0, 5000, 7000);
							clickDelay.start();
						}
					} else {
						if (barDispenser != null && barDispenser.hover() ) {
							DirectInput.send(MenuAction.forGameObject(barDispenser, "Take"));

							Execution.delayUntil(() -> Inventory.contains(barString), 2000, 3000);
						}
					}
				} else if ((Inventory.contains(barString) || bankOnly) && hasIce()) {
						GameObject bankChest = GameObjects.newQuery().within(bankArea).names("Bank chest").results().first();
						if (bankChest.hover()) {
							DirectInput.send(MenuAction.forGameObject(bankChest, "Use"));
							Execution.delayUntil(() -> Bank.isOpen(), 12000, 14000);
					}
				}
			} else {
				if (hasIce() ) {

					GameObject conveyerBelt = GameObjects.newQuery()
							.within(conveyorArea).names("Conveyor belt").results().first();

					if (conveyerBelt != null && conveyerBelt.hover()) {
						DirectInput.send(MenuAction.forGameObject(conveyerBelt, "Put-ore-on"));
						xpTimer.reset();
						xpTimer.start();
						smithXP = Skill.SMITHING.getExperience();
						takeDelay.reset();
						takeDelay.start();
						Execution.delayUntil(() -> !Inventory.contains(oreString) && !Inventory.contains("Coal"), 12000, 14000);
					}
				}
			}
		}

	}

	// 1 = coal trip, 2 = ore trip
	private void setPattern() {
		if (workPattern[workIndex] == 1) {
			oreString = coalString;
		} else if (workPattern[workIndex] == 2) {
			oreString = workOre;
		}
		bankOnly = bankPattern[workIndex];
	}

	private void safetyCheck() {
		if (Bank.isOpen()) {
			if (oreMode > 1 && coalAmount < 100) {
				Environment.getBot().pause();
				Execution.delay(2222);
				Environment.getBot().stop("Low coal");
			}

			if (Bank.getQuantity(oreString) < 28) {
				System.out.println("Current Ore: " + oreString);
				Environment.getBot().pause();
				Execution.delay(2222);
				Environment.getBot().stop("Low ore");
			}

			if (Menu.contains("Empty")) {
				coalBagFull = true;
			}

			while (Bank.isOpen() && (Inventory.getQuantity(Pattern.compile("Stamina")) > 1 || Inventory.getQuantity("Vial") > 0)) {
				if (Inventory.getQuantity(Pattern.compile("Stamina")) > 1 && Inventory.newQuery().names(Pattern.compile("Stamina")).results().first().interact("Deposit-All") ) {
					Execution.delay(707, 1404);
				}
				if (Inventory.getQuantity("Vial") > 0 && Inventory.newQuery().names("Vial").results().first().interact("Deposit-All") ) {
					Execution.delay(707, 1404);
				}

			}

		} else {
			coalSpam = 0;

			if (oreMode == 2 && Inventory.contains("Iron bar")) {
				Environment.getBot().pause();
				Execution.delay(2222);
				Environment.getBot().stop("Iron error");
			}

			if (errorCount > 4) {
				Environment.getBot().pause();
				Execution.delay(2222);
				Environment.getBot().stop("Click error");
			}
		}

	}

	boolean hasIce() {

		return Equipment.contains("Ice gloves") || Equipment.contains("Smiths gloves (i)");
	}

	// background thread that keeps tapping space until the bot is paused
	private void runThread() {
		Runnable runnable = () -> {
			while (auxThread != null) {
				try {
					if (!Environment.getBot().isPaused()) {
						Keyboard.pressKey(KeyEvent.VK_SPACE);
						Thread.sleep(50);
						Keyboard.releaseKey(KeyEvent.VK_SPACE);
					} else {
						auxThread = null;
					}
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



}
