package fishing;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.RuneScape;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Npc;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.Mouse;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.hud.InteractablePoint;
import com.runemate.game.api.hybrid.local.hud.interfaces.Bank;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import special.Assist;

public class BFish extends LoopingBot implements EngineListener {

	Player myPlayer;

	@Override
	public void onStart(String... arg) {
		setLoopDelay(75, 107);
		
		GameEvents.Universal.LOGIN_HANDLER.disable();
		GameEvents.Universal.GENIE_HANDLER.disable();
		GameEvents.Universal.NPC_DISMISSER.disable();
		
		// Receive tick events
		getEventDispatcher().addListener(this);

		rawFishNames.addAll(Arrays.asList(fishNamesArray));

		myPlayer = Players.getLocal();
		Execution.delay(555);

		if(mountainArea.contains(myPlayer)){
			heldKey = KeyEvent.VK_7;//mountain fish
		}
	}

	Assist myAssist = new Assist();
	String myAction = "Use-rod";
	
	// Main loop
	@Override
	public void onLoop() {
		try{
			mainGo();
		}catch(NullPointerException e){}
	}

	// Bot variables
	boolean enableTick = false;
	boolean knifeMode = false;
	boolean collectMode = false;

	// Bot state
	// -1 reevaluate
	// 0 off
	// 1 fish
	// 2 move
	// 3 bank
	int botState = -1;
	// 0 none
	// 1 player action
	// 2 npc left-click
	// 3 set hover spot
	int tickCount = 1;

	Npc mySpot = null;
	SpriteItem spriteTool = null;
	SpriteItem spriteTickItem = null;

	ArrayList<InteractablePoint> fishPointList = new ArrayList<InteractablePoint>();
	int listLimit = 25;
	int emptyLimit = Random.nextInt(3, 6);
	int randomInt = Random.nextInt(9, 22);
	
	int caviarLimit = 23;
	Npc cartNPC = null;
	void mainGo(){
		myPlayer = Players.getLocal();
		runThread();
		
		// Default key: drop the fish when the inventory is full
		if(heldKey == KeyEvent.VK_SPACE){
			if(Inventory.isFull()){
				enableTick = false;
				myAssist.directDropper(fishNamesArray);
				botState = -1;
				return;
			}
			if(myAssist.sessionTimer(-1)){return;}
		}		


		// Initiate go states
		if(botState == -1 && playerNearFishingSpots() && !Environment.getBot().isPaused()){
			setInventory();
			enableTick = true;
			botState = 1;
		}else if(botState > -1){
			griefCheck();
		}
		
		if(collectMode && botState == 3){
			if(workArea.contains(myPlayer)){
				if(inventoryIsClean()){
					enableTick = true;
					botState = 2;
					tickCount = 1;
					//after this newSpot activates the npc
				}else{
					heldKey = KeyEvent.VK_7;//mountain fish
					
					cartNPC = Npcs.newQuery().within(mountainArea).names("Stuliette").results().random();
					if(cartNPC != null){
						cartNPC.hover();
						DirectInput.send(MenuAction.forNpc(cartNPC, "Travel"));
						//bank
						Execution.delayUntil(() -> bankArea.contains(myPlayer), 9999, 13333);
						Execution.delay(333, 555);
					}
				}
			}else if(bankArea.contains(myPlayer)){
				if(inventoryIsClean()){
					System.out.println("POOP");
					heldKey = KeyEvent.VK_8;//bank fish
					
					//teleport to mountain
					cartNPC = Npcs.newQuery().within(bankArea).names("Miriam").results().random();
					if(cartNPC != null){
						cartNPC.hover();
						DirectInput.send(MenuAction.forNpc(cartNPC, "Travel"));
						Execution.delayUntil(() -> mountainArea.contains(myPlayer), 9999, 13333);
						Execution.delay(333, 555);
						//go back to spamming mountain fish
						if(myAssist.behaviorNum == 0){heldKey = KeyEvent.VK_7;}
					}
				}else if(Bank.isOpen()){
					if(Bank.depositAllExcept("Knife", "Teak logs", "Feather")) {
						Execution.delay(333, 555);
					}
					if(!Inventory.contains("Teak logs")){
						if(Bank.withdraw("Teak logs", 1)) {
							Execution.delay(333, 555);
						}
					}
				}else{
					if(myAssist.sessionTimer(-1)){return;}

					//reset to nearest
					GameObject booth = GameObjects.newQuery().within(bankArea).actions("Bank").results().nearestTo(myPlayer);
					
					// Sometimes pick a random booth instead
					if(myAssist.behaviorNum == 1 && Random.nextInt(0, 100) > 77){
						booth = GameObjects.newQuery().within(bankArea).actions("Bank").results().random();
					}						
					if(booth != null){
						booth.hover();
						DirectInput.send(MenuAction.forGameObject(booth, "Bank"));
						Execution.delayUntil(() -> Bank.isOpen(), 9999, 13333);
						Execution.delay(333, 555);					
					}					
				}
			}
		}
		
	}

	
	Timer logoutTimer = new Timer(999999999);
	boolean mustLog = false;
	
	void griefCheck(){
		if(!collectMode){
			if(spriteTool == null || !spriteTool.isVisible()){
				System.out.println("No tool");
				mustLog = true;
			}
			if(spriteTickItem == null || !spriteTickItem.isVisible()){
				System.out.println("No tick item");
				mustLog = true;
			}
			if(Inventory.contains("Guam tar") 
					|| Inventory.contains("Marrentill tar") 
					|| Inventory.contains("Tarromin tar") 			
					|| Inventory.contains("Harralander tar") 
					|| Inventory.contains("Irit tar") 
					|| Inventory.contains("Teak stock")){

				System.out.println("Tick mistake");
				mustLog = true;
			}
		}else{
			// collect mode
			if(spriteTool == null || !spriteTool.isVisible()){
				System.out.println("No tool");
				mustLog = true;
			}
			if(spriteTickItem == null || !spriteTickItem.isVisible() || Inventory.contains("Teak stock")){
				System.out.println("No tick item");
				//return to bank
				botState = 3;
			}
		}
		
		if(mustLog){
			botState = 0;
			RuneScape.logout();
			Execution.delay(1300);
		}
		
		if(!RuneScape.isLoggedIn()){
			if(!logoutTimer.isRunning()){
				logoutTimer.reset();
				logoutTimer.start();
			}else{
				if(logoutTimer.getElapsedTime() > 10000){
					Environment.getBot().stop();
				}
			}
		}else if(logoutTimer.isRunning()){
			logoutTimer.stop();
		}

		
	}

	boolean inventoryIsClean() {
		if(Inventory.contains("Knife") &&  Inventory.contains("Teak logs") &&  Inventory.contains("Feather") && Inventory.getUsedSlots() == 3){
			return true;
		}else{
			return false;
		}
	}
	@Override
	public void onTickStart() {
		if(enableTick){
			if(botState == 1){
				tickFish();
				if(collectMode && Inventory.getQuantity("Caviar") >= caviarLimit){
					System.out.println("FISH EGGS");
					botState = 3;
					enableTick = false;

					if(myAssist.behaviorNum == 1){
						caviarLimit = Random.nextInt(21, 22);
					}else{
						caviarLimit = 23;
					}
				}
			}else if(botState == 2){
				newSpot();
			}
		}

		
		//INSTANT SHUTDOWN
		if(Environment.getBot().isPaused()){
			botState = -1;
			enableTick = false;
		}
	}

	void tickFish() {
		mySpot = getNearSpot();
		if(mySpot != null){
			if(tickCount == 1){
				// Item use on item
				if(collectMode){
					// Tick the fish
					SpriteItem myFish = getReverseFish();
					
					// Check for sturgeon to cut
					SpriteItem cutFish = Inventory.getItems("Leaping sturgeon").random();
					
					if(cutFish != null){
						DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
						Execution.delay(75, 117);
						DirectInput.sendItemUseOn(getKnife(), cutFish);
					}else if(myFish != null){
						// Drop the last trout or salmon
						DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
						Execution.delay(75, 117);
						DirectInput.send(MenuAction.forSpriteItem(myFish, "Drop"));
					}else{
						DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
					}
				}else if(!knifeMode){
					// Item use on item
					DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
					Execution.delay(75, 117);

					SpriteItem myFish = getFish();
					if(myFish != null){
						if(fishPointList.size() < listLimit){
							fishPointList.add(myFish.getInteractionPoint());
						}
						DirectInput.send(MenuAction.forSpriteItem(myFish, "Drop"));
					}else if(fishPointList.size() >= listLimit && isHoveringFreeSlot()){
						// Empty inventory
						System.out.println("Empty Click");
						Mouse.click(Mouse.Button.LEFT);
					}
				}else{
					SpriteItem myFood = getFood();
					SpriteItem myFish = getReverseFish();

					if(Inventory.getEmptySlots() < emptyLimit){
						// Eat tick
						if(myFood != null && myFish != null){
							DirectInput.send(MenuAction.forSpriteItem(myFood, "Eat"));
							Execution.delay(75, 117);
							DirectInput.sendItemUseOn(getKnife(), myFish);
						}else if(myFish != null){
							DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
							Execution.delay(75, 117);
							DirectInput.sendItemUseOn(getKnife(), myFish);
						}else if(myFood != null){
							DirectInput.send(MenuAction.forSpriteItem(myFood, "Eat"));
							Execution.delay(75, 117);
							DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
						}else{
							// Safety tick
							DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
						}

					}else{
						// Filler tick
						DirectInput.sendItemUseOn(spriteTool, spriteTickItem);
					}
					
				}
			}else if(tickCount == 2){
				DirectInput.send(MenuAction.forNpc(mySpot, myAction));				
			}else if(tickCount >= 3){
				// Set free hover spot
				if(fishPointList.size() >= listLimit){
					Collections.shuffle(fishPointList);
					fishPointList.get(0).hover();
				}

				tickCount = 0;
			}
		}else{
			// If fish are not nearby
			if(tickCount > 1){
				DirectInput.sendMovement(myPlayer.getPosition());
			}

			// Set delays
			randomInt = Random.nextInt(9, 22);
			if(collectMode){
				randomInt = Random.nextInt(3, 7);
			}
			botState = 2;
			tickCount = 0;
		}
		tickCount++;
	}

	void newSpot() {
		if(tickCount == randomInt){
			DirectInput.send(MenuAction.forNpc(getSpot(), myAction));
		}else if(tickCount > randomInt){			
			if(getNearSpot() != null){
				emptyLimit = Random.nextInt(4, 7);

				// Begin fishing loop
				botState = 1;
				tickCount = 0;
			}else if(tickCount > randomInt + listLimit){
				tickCount = 0;
			}else if(collectMode){
				tickCount = Random.nextInt(-1, 1);
			}
		}
		
		if(collectMode && Npcs.newQuery().within(workArea).actions("Use-rod").results().isEmpty()){
			//go anywhere near the spots
			DirectInput.sendMovement(mountainCenterArea.getRandomCoordinate());
			
			Execution.delayUntil(() -> !Npcs.newQuery().within(workArea).actions("Use-rod").results().isEmpty(), 3333, 5555);			
			
		}
		
		tickCount++;
	}

	Npc getNearSpot() {
		Area[] crossAreas = { 
				new Area.Rectangular(new Coordinate((myPlayer.getPosition().getX() - 1), (myPlayer.getPosition().getY()), myPlayer.getPosition().getPlane()), new Coordinate((myPlayer.getPosition().getX() + 1), (myPlayer.getPosition().getY()), myPlayer.getPosition().getPlane())), 
				new Area.Rectangular(new Coordinate((myPlayer.getPosition().getX()), (myPlayer.getPosition().getY() - 1), myPlayer.getPosition().getPlane()), new Coordinate((myPlayer.getPosition().getX()), (myPlayer.getPosition().getY() + 1), myPlayer.getPosition().getPlane())),
		};

		return Npcs.newQuery().within(crossAreas).names("Fishing spot").results().random();
	}

	@SuppressWarnings("deprecation")
	Npc getSpot(){
		Npc tempSpot = getNearSpot();
		if(tempSpot != null){
			return tempSpot;
		}

		return Npcs.newQuery().within(workArea).names("Fishing spot").results().nearestTo(myPlayer);
	}

	boolean isHoveringFreeSlot() {
		for (InteractablePoint tempPoint : fishPointList) {
			if(tempPoint.isHovered()){
				return true;
			}
		}
		return false;
	}

	boolean playerNearFishingSpots() {
		if(workArea.contains(myPlayer) || mountainArea.contains(myPlayer)){
			return true;
		}
		return false;
	}

	void setInventory() {
		if(mountainArea.contains(myPlayer)){
			workArea = mountainArea;
		}
		if(Inventory.contains("Teak logs")){
			spriteTool = getKnife();
			spriteTickItem = Inventory.getItems("Teak logs").random();
			knifeMode = true;
			if(mountainArea.contains(myPlayer)){
				collectMode = true;
			}
		}else{
			spriteTool = Inventory.getItems("Swamp tar").random();
			spriteTickItem = Inventory.getItems("Guam leaf", "Marrentill", "Tarromin", "Harralander").random();
			if(getKnife() != null){
					knifeMode = true;
			}
		}
	}

	SpriteItem getKnife() {
		return Inventory.getItems("Knife").random();
	}

	SpriteItem getFish() {
		// Forward iterate inventory looking for fish
		for (int i = 0; i < 28; i++) {
			SpriteItem tempFish = Inventory.getItemIn(i);
			if(tempFish != null && rawFishNames.contains(tempFish.getDefinition().getName())){
				return tempFish;
			}
		}

		return null;
	}

	SpriteItem getReverseFish() {
		// Reverse iterate inventory looking for fish
		for (int i = 27; i >= 0; i--) {
			SpriteItem tempFish = Inventory.getItemIn(i);
			if(!collectMode){
				if(tempFish != null && rawFishNames.contains(tempFish.getDefinition().getName())){
					return tempFish;
				}
			}else{
				if(tempFish != null && (tempFish.getDefinition().getName().equals("Leaping trout") 
						|| tempFish.getDefinition().getName().equals("Leaping salmon"))){
					return tempFish;
				}
			}
		}

		return null;
	}

	SpriteItem getFood() {
		// Reverse iterate inventory looking for food
		for (int i = 27; i >= 0; i--) {
			SpriteItem tempFood = Inventory.getItemIn(i);
			if(!collectMode){
				if(tempFood != null && tempFood.getDefinition().getInventoryActions().contains("Eat")){
					return tempFood;
				}
			}else{
				// A very specific exact match
				if(tempFood != null && tempFood.getDefinition().getName().equals("Roe")){
					return tempFood;
				}
			}

		}

		return null;
	}

	private volatile int heldKey = KeyEvent.VK_SPACE;
	private volatile Thread auxThread;

	// The client calls this when the bot stops; clearing auxThread ends the helper thread.
	@Override
	public void onStop() {
		auxThread = null;
	}

	private void runThread() {
		// Background thread that keeps tapping the held key until the bot is paused
		Runnable runnable = () -> {
			while (auxThread != null) {
				try {
					int tempKey = heldKey;
					if(!Environment.getBot().isPaused()){ 
						Keyboard.pressKey(tempKey);
						Thread.sleep(50);
						Keyboard.releaseKey(tempKey);
					}else{
						auxThread = null;
					}
				} catch (Exception e) {
				}
			}
		};

		if(auxThread == null ){
			auxThread = new Thread(runnable);
		}

		if(!auxThread.isAlive()){
			auxThread.start();
		}
	}



	// Fishing stuff
	String[] fishNamesArray = {"Leaping trout", "Leaping salmon", "Leaping sturgeon"};
	ArrayList<String> rawFishNames = new ArrayList<String>();
	
	Area workArea = new Area.Rectangular(new Coordinate(2496, 3490, 0), new Coordinate(2508, 3514, 0));
	Area mountainArea = new Area.Rectangular(new Coordinate(1245, 3535, 0), new Coordinate(1280, 3555, 0));
	Area mountainCenterArea = new Area.Rectangular(new Coordinate(1260, 3543, 0), new Coordinate(1267, 3546, 0));

	Area bankArea = new Area.Rectangular(new Coordinate(1511, 3729, 0), new Coordinate(1523, 3742, 0));
}
