/*
 * Automates a mining routine with the RuneMate API. It mines ore veins in a lower or an upper
 * mine, carries full inventories of pay-dirt to a hopper in the main area, and after payDirtLimit
 * successful dumps alternates between searching the sack and emptying ores into a deposit box.
 * Each onLoop refreshes myPlayer, keeps a helper thread running that restarts activeTimer while
 * the player moves or animates, and then lets mainGo take one action chosen by where the player
 * stands. The counters dumpCount, depositCount, sackCheck and dumpError carry progress between
 * loops. dumpError drives repairing objects that offer a Hammer action and, past a higher limit,
 * pausing the bot. setupBot runs once to move the lower-mine areas when the player starts in
 * peasantMineArea and to fix whether upper mode is used.
 */
package mining;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.local.hud.interfaces.ChatDialog;
import com.runemate.game.api.hybrid.local.hud.interfaces.DepositBox;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.location.navigation.basic.BresenhamPath;
import com.runemate.game.api.hybrid.queries.results.LocatableEntityQueryResults;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import special.Assist;
import special.SpecialActions;

public class Motherlode extends LoopingBot
{
	/**
	 * Set on every onLoop and in setupBot, and read by the helper thread and every area check. It
	 * is null until the first loop runs.
	 */
	Player myPlayer;
	
    @Override
    public void onStart(String... args) {
        // onLoop is spaced by a random delay between 111 and 177 ms.
        setLoopDelay(111,177);
        // Turns off the client's automatic login handling and NPC dismissal for the whole session.
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
    }
    
    Assist myAssist = new Assist();
    SpecialActions special = new SpecialActions();
    
    /**
     * Two rectangles that form the lower mining area. setupBot may overwrite both entries with
     * peasantMineArea.
     */
    Area [] miningArea = {new Area.Rectangular(new Coordinate(3765, 5667, 0),new Coordinate(3771, 5668, 0))
    							, new Area.Rectangular(new Coordinate(3764, 5657, 0),new Coordinate(3773, 5664, 0))};
    /**
     * Vein search areas used only in upper mode, through getViableVein and veinCount.
     */
    Area [] northMiningArea = {new Area.Rectangular(new Coordinate(3753, 5677, 0),new Coordinate(3758, 5673, 0))
    							, new Area.Rectangular(new Coordinate(3757, 5674, 0),new Coordinate(3762, 5669, 0))};
    
    /**
     * The player counts as "upper" when any of these four rectangles contains them (see
     * playerInUpper).
     */
    Area[] upperNorthArea = {new Area.Rectangular(new Coordinate(3753, 5676, 0),new Coordinate(3757, 5676, 0))
    						, new Area.Rectangular(new Coordinate(3754, 5675, 0),new Coordinate(3757, 5674, 0))
    						, new Area.Rectangular(new Coordinate(3757, 5673, 0),new Coordinate(3761, 5672, 0))
    						, new Area.Rectangular(new Coordinate(3761, 5671, 0),new Coordinate(3761, 5668, 0))};
    
    Area hopperArea = new Area.Rectangular(new Coordinate(3747, 5671, 0),new Coordinate(3749, 5673, 0));
    
    Area tunnelArea = new Area.Rectangular(new Coordinate(3759, 5668, 0),new Coordinate(3765, 5672, 0));
    Area walkArea = new Area.Rectangular(new Coordinate(3764, 5657, 0),new Coordinate(3773, 5669, 0));
    Area mineEntrance = new Area.Rectangular(new Coordinate(3764, 5670, 0),new Coordinate(3769, 5672, 0));
    Area mainArea = new Area.Rectangular(new Coordinate(3739, 5646, 0),new Coordinate(3761, 5675, 0));
    /**
     * A single tile; the sack is found by the Search action within it.
     */
    Area sackArea = new Area.Rectangular(new Coordinate(3748, 5659, 0),new Coordinate(3748, 5659, 0));
    Area repairArea = new Area.Rectangular(new Coordinate(3740, 5659, 0),new Coordinate(3744, 5673, 0));
    Area peasantMineArea =  new Area.Rectangular(new Coordinate(3738, 5633, 0),new Coordinate(3753, 5644, 0)); 

    String [] oreList = {"Coal", "Gold ore", "Mithril ore", "Adamantite ore", "Runite ore", "Golden nugget"};
    
    /**
     * One limit used twice: dumpCount must reach it before banking starts, and depositCount must
     * reach it before the bot goes back to mining.
     */
    int payDirtLimit = 4;         //Fill inventory <= x
    /**
     * Set by Random.nextInt(1, 4) after each mine click, so it is 1 to 3. It is reused as the vein
     * count to wait for, as slack on the dumpError limits and as the limit on empty-sack reads.
     */
    int smallNumber = 1;          //Random number 1 - 3
    /**
     * Rises by 1 per hopper deposit and per mine click made from the entrance. It rises by 7 on an
     * "in the machine" message and by 10 when two Hammer objects persist. safetyCheck clears it,
     * and so does the repair branch when nothing needs repairing.
     */
    int dumpError = 0;			  //Dump Error catch
    int dumpCount = 0;  		  //Dump into bag
    int depositCount = 0;         //Deposit into bank
    /**
     * Counts "The sack is empty." reads in a row. It is cleared when that check passes its limit
     * or when the bot heads back through the tunnel.
     */
    int sackCheck = 0;
    
    boolean ranSetup = false;
    boolean useUpper = false;         //Change in setupBot method
    
    @Override
    public void onLoop() 
    {
    	// The local player is fetched again each loop so that positions and animation are current
    	// for mainGo and the helper thread.
    	myPlayer = Players.getLocal();
    	// Makes sure the activeTimer helper thread exists and has been started before any branch
    	// reads the timer.
    	runThread();
    	
    	// Any exception thrown by mainGo is printed, so one failed step only ends this iteration.
    	try {mainGo();} catch (Exception e) {e.printStackTrace();}
    	
    }
    
    public void mainGo()
    {
    	// Area and mode setup happens on the first loop only.
    	if (!ranSetup) {setupBot();}
    	
    	if(!DepositBox.isOpen() && !ChatDialog.isOpen())
    	{
    		// The Assist break check runs only while no deposit box or chat dialog is open.
    		myAssist.sessionTimer(-1);  //Break System
    	}
    	
    	// Runs before any action each loop, so the bot can pause before clicking anything.
    	safetyCheck();
    	
    	// useUpper is fixed by setupBot. The upper branch runs only while the player also stands
    	// inside upperNorthArea.
    	if(useUpper && playerInUpper())
    	{
    		if(!Inventory.isFull())
    		{
    			// A stopped activeTimer means the helper thread has not seen the player move or
    			// animate for the whole timer span, so the player is idle and a new click is due.
    			if(activeTimer != null && !activeTimer.isRunning())
    			{
    				// veinCount is checked before interact so that no click is attempted when no
    				// vein is visible.
    				GameObject myVein = getViableVein(northMiningArea);
    				if (veinCount(northMiningArea) >= 1 && myVein.interact("Mine"))
    				{
    					// A fresh timer and a new smallNumber stop the next loops from clicking
    					// again while the mining animation starts.
    					activeTimer = new Timer(1340,3420);
    					smallNumber = Random.nextInt(1, 4);
    					Execution.delay(1500,2500);
    				}
    				else if (veinCount(northMiningArea) == 0)
    				{
    					System.out.println("Depleted");
    					// Waits 15 to 25 s for at least smallNumber veins, for example 3 when
    					// smallNumber rolled 3. Any roll above 1 adds a further 7 to 19 s pause.
    					Execution.delayUntil(()-> veinCount(northMiningArea) >= smallNumber, 15000, 25000);
    					if(smallNumber > 1)
    					{
    						Execution.delay(7000,19000);
    					}
    				}
    			}
    		}
    		else
    		{
    			// With a full inventory in the upper area, the bot climbs the ladder by hovering
    			// it and then sending the "Climb" menu action directly.
    			GameObject upperLadder = GameObjects.newQuery().within(mainArea).names("Ladder").actions("Climb").results().first();
    			if(upperLadder != null)
    			{
    				upperLadder.hover();
    				DirectInput.send(MenuAction.forGameObject(upperLadder, "Climb"));
    				// Done once playerInUpper turns false, which means the player has left the
    				// upper rectangles.
    				Execution.delayUntil(()-> !playerInUpper(), 7777, 11111);
    				Execution.delay(333,555);
    			}
    		}
    	}
    	else	// Not Upper
    	{
	    	/****************************  Areas are not "reliable"  ****************************/
	    	
	    	if(walkArea.contains(myPlayer) && !useUpper)
	    	{
	    		if(!Inventory.isFull())
	    		{
	    			if(activeTimer != null && !activeTimer.isRunning())
	    			{
	    				// The lower mine takes the nearest vein, without the occupancy check that
	    				// getViableVein applies.
	    				if (veinCount(miningArea) >= 1 && GameObjects.newQuery().within(miningArea).names("Ore vein").results().nearestTo(myPlayer).interact("Mine"))
	    				{
		    				activeTimer = new Timer(1340,3420);
	    					smallNumber = Random.nextInt(1, 4);
	    					Execution.delay(1500,2500);
	    				}
	    				else if (veinCount(miningArea) == 0)
	    				{
	    					System.out.println("Depleted");
	    					Execution.delayUntil(()-> veinCount(miningArea) >= smallNumber, 15000, 25000);
	    					if(smallNumber > 1)
	    					{
	    						Execution.delay(7000,19000);
	    					}
	    				}
	    			}
	    		}
	    		else // if inventory full
	    		{
	    			// A Rockfall at the entrance is mined first. Otherwise the tunnel is entered
	    			// to reach mainArea.
	    			if(GameObjects.newQuery().within(mineEntrance).names("Rockfall").results().first() != null)
	    			{
		    			if(GameObjects.newQuery().within(mineEntrance).names("Rockfall").results().first().interact("Mine"))
		    			{
		    				// Waits for the Rockfall to disappear from the entrance area.
		    				Execution.delayUntil(()-> GameObjects.newQuery().within(mineEntrance).names("Rockfall").results().first() == null, 4300, 6700);
		    				Execution.delay(407,808);
		    			}
	    			}
	    			else // Fresh
	    			{
		    			if (GameObjects.newQuery().within(tunnelArea).names("Dark tunnel").results().nearestTo(myPlayer).interact("Enter"))
		    			{
		    				Execution.delayUntil(()-> mainArea.contains(myPlayer), 8300, 11700);
		    				Execution.delay(407,808);
		    			}
	    			}
	    		}
	    	}
	    	else if(mineEntrance.contains(myPlayer) && !useUpper)
	    	{
	    		// Standing at the entrance with no pay-dirt, the bot tries in order: clear a
	    		// Rockfall, mine the nearest vein, wait if still active, or walk to the centre of
	    		// the first mining rectangle.
	    		if (!Inventory.contains("Pay-dirt"))
	    		{
	    			if (veinCount(miningArea) >= 1 && GameObjects.newQuery().within(mineEntrance).names("Rockfall").results().first() != null)
	    			{
		    			if(GameObjects.newQuery().within(mineEntrance).names("Rockfall").results().first().interact("Mine"))
		    			{
		    				Execution.delayUntil(()-> GameObjects.newQuery().within(mineEntrance).names("Rockfall").results().first() == null, 4300, 6700);
		    				Execution.delay(407,808);
		    			}
	    			}
	    			else if(veinCount(miningArea) >= 1 && GameObjects.newQuery().within(miningArea).names("Ore vein").results().nearestTo(myPlayer).interact("Mine"))
	    			{
	    				activeTimer = new Timer(1340,3420);
	    				smallNumber = Random.nextInt(1, 4);
	    				// Clicking a vein from the entrance also adds to dumpError.
	    				dumpError++;
	    				Execution.delay(1500,2500);
	    			}
	    			else if(activeTimer.isRunning())
	    			{
	    				// No need to do anything
	    			}
	    			else if(miningArea[0].getCenter().interact("Walk here"))
	    			{
	    				// Waits until the player stands inside the first mining rectangle.
	    				Execution.delayUntil(()-> miningArea[0].contains(myPlayer), 4000, 7000);
	    			}
	    		}
	    		else if (Inventory.isFull())
	    		{
	    			// The entrance branch acts on pay-dirt only when the inventory is full. A
	    			// partly filled inventory leaves it with nothing to do here.
	    			if (GameObjects.newQuery().within(tunnelArea).names("Dark tunnel").results().nearestTo(myPlayer).interact("Enter"))
	    			{
	    				Execution.delayUntil(()-> mainArea.contains(myPlayer), 8300, 11700);
	    				Execution.delay(407,808);
	    			}
	    		}
	    	}
	    	else if (mainArea.contains(myPlayer)) // Anything under here is accessible with a combination of upper and !upper
	    	{
	    		// The repair check runs first once dumpError reaches 2 + smallNumber. For example,
	    		// with smallNumber 2, a dumpError of 4 sends the bot here before it touches the
	    		// hopper.
	    		if(dumpError >= 2 + smallNumber)
	    		{
	    			// Repairs happen only while at least two objects in repairArea offer Hammer.
	    			// Otherwise dumpError is cleared and normal work resumes.
	    			if(GameObjects.newQuery().within(repairArea).actions("Hammer").results().size() >= 2)
	    			{
	    		    	special.setChatSize();
	    				if(GameObjects.newQuery().within(repairArea).actions("Hammer").results().nearestTo(myPlayer).interact("Hammer"))
	    				{
	    					System.out.println("Reparo!");
	    					// Waits until fewer than two Hammer objects remain, then waits for
	    					// chat text containing "Some ore".
	    					Execution.delayUntil(()-> GameObjects.newQuery().within(repairArea).actions("Hammer").results().size() < 2, 5000, 9000);
	    					Execution.delayUntil(()-> special.checkChat("Some ore"), 5555, 7777);
	    				}
	    			}
	    			else
	    			{
	    				dumpError = 0;
	    			}
	    		}
	    		else if (Inventory.contains("Pay-dirt"))
	    		{
	    			// Picks any hopper within hopperArea that offers Deposit.
	    			GameObject myHopper = GameObjects.newQuery().within(hopperArea).names("Hopper")
	    					.actions("Deposit").results().random();
	    			if(myHopper != null)
	    			{
	    				myHopper.hover();
	    				DirectInput.send(MenuAction.forGameObject(myHopper, "Deposit"));
	        			// dumpError counts every deposit attempt. safetyCheck clears it on the
	        			// next loop once the pay-dirt is gone and no chat is open, so it only
	        			// builds up across attempts that fail or leave a dialog open.
	        			dumpError++;
	        			Execution.delayUntil(()-> !Inventory.contains("Pay-dirt"), 14402, 17702);
	        			if(ChatDialog.isOpen() && ChatDialog.getText().contains("in the machine"))
	        			{
	        				// An "in the machine" message adds 7, so a single attempt totals 8 and
	        				// goes past the repair limit of 3 to 5. The open dialog also keeps
	        				// safetyCheck from clearing it.
	        				dumpError += 7;
	        			}
	        			Execution.delay(222,333);
	        			// Only a deposit that empties the inventory of pay-dirt counts toward
	        			// payDirtLimit.
	        			if(!Inventory.contains("Pay-dirt"))
	        			{
	        				dumpCount++;
	        			}
	    			}
	    		}
	    		else if (dumpCount >= payDirtLimit)
	    		{
	    			// Banking phase. It runs while the inventory holds no pay-dirt and dumpCount
	    			// has reached payDirtLimit.
	    			if(DepositBox.isOpen())
	    			{
	    				if(!inventoryIsClean())  // dump inv
	    				{
	    					// The deposit-all button is read from a fixed interface position. When
	    					// behaviorNum is 1 and the random roll is above 40, it is looked up by
	    					// its "Deposit inventory" action instead.
	    					InterfaceComponent ifc = Interfaces.getAt(192, 4);
	    					if (myAssist.behaviorNum == 1 && Random.nextInt(0, 75) > 40)
	    					{
	    						ifc = Interfaces.newQuery().actions("Deposit inventory").results().first();
	    					}
	    					if(ifc != null)
	    					{
	    						ifc.hover();
	        					DirectInput.send(MenuAction.forInterfaceComponent(ifc, "Deposit inventory"));
	        					
	        					// Waits up to about 1.6 s for every ore and pay-dirt to leave the
	        					// inventory.
	        					Execution.delayUntil(this::inventoryIsClean, 1555, 1777);
	        					Execution.delay(222,333);
	        					
	        					if(inventoryIsClean())
	        					{
	        						// Each emptied inventory counts as one deposit round.
	        						depositCount++;
	        					}
	    					}
	    				}
	    				else if (depositCount >= payDirtLimit)
	    				{
	    					// depositCount has reached payDirtLimit here, so dumpCount becomes 0
	    					// or less. For example, 4 - 4 = 0, so the next main-area loops go back
	    					// to mining.
	    					dumpCount = payDirtLimit - depositCount;
	    					depositCount = 0;
	    					// The way back to mining depends on the mode: the ladder in upper
	    					// mode, the tunnel otherwise.
	    					if(useUpper)
	    					{
	    						GameObject upperLadder = GameObjects.newQuery().within(mainArea).names("Ladder").actions("Climb").results().first();
	        	    			if(upperLadder != null)
	        	    			{
	        	    				upperLadder.hover();
	        	    				DirectInput.send(MenuAction.forGameObject(upperLadder, "Climb"));
	        	    				Execution.delayUntil(this::playerInUpper, 7777, 11111);
	        	    				Execution.delay(333,555);
	        	    			}
	    					}
	    					else
	    					{
		
		    					GameObject myTunnel = GameObjects.newQuery().within(tunnelArea).names("Dark tunnel").results().nearestTo(myPlayer);
		    					if(myTunnel != null)
		    					{
									// Leaving for the mine clears the count of empty-sack reads.
									sackCheck = 0;
			    					myTunnel.hover();
			    					DirectInput.send(MenuAction.forGameObject(myTunnel, "Enter"));
			    					Execution.delayUntil(()-> mineEntrance.contains(myPlayer), 11300, 16700);
			    					Execution.delay(407,808);
		    					}
	    					}
	    				}
	    				else // Inv is clean && depositCount < payDirtLimit
	    				{
	    					// The box is open and the inventory holds no ore, but fewer than
	    					// payDirtLimit rounds have been deposited, so the sack is searched for
	    					// more ore.
	    					GameObject mySack = GameObjects.newQuery().within(sackArea).actions("Search").results().first();
	    					if (mySack != null)
	    					{
	    						mySack.hover();
	    						DirectInput.send(MenuAction.forGameObject(mySack, "Search"));
	    						
	    						// Waits until ore shows up in the inventory, which is how a
	    						// successful search is detected.
	    						Execution.delayUntil(()-> !inventoryIsClean(), 6000, 9000);
			        			Execution.delay(222,333);
	    					}
	    				}
	    			}
	    			else if (ChatDialog.isOpen() && ChatDialog.hasText() && ChatDialog.getText().contains("The sack is empty."))
	    			{
	    				// Each loop that still shows the empty-sack message adds one here.
	    				sackCheck++;
	    				System.out.println("Empty Sack");
    	    			// Hammer objects that are still present after a 3.3 to 5.6 s pause add 10
    	    			// to dumpError, which passes the repair limit at once.
    	    			if (GameObjects.newQuery().within(repairArea).actions("Hammer").results().size() >= 2)
    	    			{
    	    				Execution.delay(3333,5555);
    	    				if (GameObjects.newQuery().within(repairArea).actions("Hammer").results().size() >= 2)
    	    				{
    	    					dumpError += 10;
    	    				}
    	    			}
    	    			// After more than smallNumber empty reads, banking ends early. For
    	    			// example, with depositCount 1 and payDirtLimit 4, dumpCount becomes 3, so
    	    			// only one more hopper dump is needed before the bot banks again.
    	    			if(sackCheck > smallNumber)
    	    			{
	    					dumpCount = payDirtLimit - depositCount;
	    					depositCount = 0;
	    					sackCheck = 0;
    	    			}
	    			}
	    			else if (inventoryIsClean())  //refactor out
	    			{
	    				// With the inventory holding no ore and the box closed, the bot searches
	    				// the sack first.
	    				GameObject mySack = GameObjects.newQuery().within(sackArea).actions("Search").results().first();
	    				if (mySack != null)
	    				{
	    					mySack.hover();
	    					DirectInput.send(MenuAction.forGameObject(mySack, "Search"));
	    					
	    					Execution.delayUntil(()-> !inventoryIsClean(), 6000, 9000);
			        		Execution.delay(222,333);
	    				}
	    				else
	    				{
	    					// If no sack is found, the bot waits while still active. Otherwise,
	    					// when farther than 9 tiles away, it steps along a straight-line path
	    					// toward the sack.
	    					if (activeTimer.isRunning())
	    					{
	    						// do nothing
	    					}
	    					else if(Distance.between(
	    							GameObjects.newQuery().within(sackArea).actions("Search")
	    							.results().random(), myPlayer) > 9)
	    					{
	    						if(BresenhamPath.buildTo(GameObjects.newQuery().within(sackArea).actions("Search")
    									.results().random()).step())
	    						{
	    							System.out.println("Bresenham to sack");
	    							Execution.delayUntil(()-> Distance.between(
	    									GameObjects.newQuery().within(sackArea).actions("Search")
	    									.results().random(), myPlayer) <= 9, 5000, 7000);
	    							
	    							// Extra pause so the path step can finish before the next
	    							// search attempt.
	    							Execution.delay(2000,3999);
	    						}
	    					}
	    				}
	    			}
	    			else // Inv is !clean
	    			{
	        			// The inventory still holds ore, so the deposit box is opened. Its
	        			// contents are emptied on a later loop by the DepositBox.isOpen branch.
	        			GameObject myBank = GameObjects.newQuery().within(mainArea).names("Bank deposit box").actions("Deposit").results().first();
	        			if(myBank != null && !DepositBox.isOpen())
	        			{
	        				myBank.hover();
	        				DirectInput.send(MenuAction.forGameObject(myBank, "Deposit"));
	        				
	        				Execution.delayUntil(DepositBox::isOpen, 12000, 19000);
	        				Execution.delay(222,333);
	        			}	    				
	    			}
	    		}
	    		else if(!useUpper)  // dumpCount < payDirtLimit, not upper
	    		{
    				// Fewer than payDirtLimit dumps, so the bot goes back through the tunnel to
    				// the mine entrance to fill up again.
    				GameObject myTunnel = GameObjects.newQuery().within(tunnelArea).names("Dark tunnel").results().nearestTo(myPlayer);
					if(myTunnel != null)
					{
    					myTunnel.hover();
    					DirectInput.send(MenuAction.forGameObject(myTunnel, "Enter"));
    					Execution.delayUntil(()-> mineEntrance.contains(myPlayer), 11300, 16700);
    					Execution.delay(407,808);
					}
					else
					{
						if (activeTimer.isRunning())
						{
							// do nothing
						}
						else if(Distance.between(
								GameObjects.newQuery().within(tunnelArea).names("Dark tunnel")
								.results().nearestTo(myPlayer), myPlayer) > 9)
						{
							// When the tunnel is more than 9 tiles away and the player is idle,
							// the bot takes one straight-line path step toward it.
							if(BresenhamPath.buildTo(GameObjects.newQuery().within(tunnelArea).names("Dark tunnel")
									.results().nearestTo(myPlayer)).step())
							{
								Execution.delayUntil(()-> Distance.between(
										GameObjects.newQuery().within(tunnelArea).names("Dark tunnel")
										.results().nearestTo(myPlayer), myPlayer) < 9, 11000, 16000);
							}
						}
					}
	    		}
	    		else // upper
	    		{
	    			// In upper mode, the bot climbs the ladder back to the upper area.
	    			GameObject upperLadder = GameObjects.newQuery().within(mainArea).names("Ladder").actions("Climb").results().first();
	    			if(upperLadder != null)
	    			{
	    				upperLadder.hover();
	    				DirectInput.send(MenuAction.forGameObject(upperLadder, "Climb"));
	    				Execution.delayUntil(this::playerInUpper, 7777, 11111);
	    				Execution.delay(333,555);
	    			}
	    		}
	    	}
    	}
    }
    
    /**
     * Picks a vein in mineArea. For each Ore vein it builds a plus-shaped zone: a 3-tile
     * horizontal row and a 3-tile vertical column centred on the vein. It accepts the vein only if
     * that zone holds no players, or exactly one player whose name matches the local player. Among
     * accepted veins it keeps the closest one strictly under 13 tiles away; for example, accepted
     * veins at 5 and 8 tiles give the one at 5. If none qualifies, it returns a random vein from
     * the same query.
     */
    public GameObject getViableVein(Area[] mineArea)
    {
		LocatableEntityQueryResults<GameObject> oreQuery = GameObjects.newQuery().within(mineArea).names("Ore vein").results();
		double distance = 13;
		GameObject returnVein = null;
		for(GameObject vein : oreQuery)
		{
			Area [] cross = {new Area.Rectangular(new Coordinate(vein.getPosition().getX() - 1, vein.getPosition().getY(), 0)
										, new Coordinate(vein.getPosition().getX() + 1, vein.getPosition().getY(), 0))
							, new Area.Rectangular(new Coordinate(vein.getPosition().getX(), vein.getPosition().getY() - 1, 0)
										, new Coordinate(vein.getPosition().getX(), vein.getPosition().getY() + 1, 0))};

			int playerNum = Players.newQuery().within(cross).results().size();
			if( playerNum == 0 
					|| (playerNum == 1) && 
							Players.newQuery().within(cross).results().random().getName().equals(myPlayer.getName())
					)
			{
				if(Distance.between(myPlayer, vein) < distance)
				{
					returnVein = vein;
					distance = Distance.between(myPlayer, vein);
				}
			}
		}
    	
		if(returnVein == null)
		{
			returnVein = GameObjects.newQuery().within(mineArea).names("Ore vein").results().random();
		}
    	
    	return returnVein;
    }
    
    /**
     * Runs once from mainGo. After a 2222 ms delay it reads the player's position. If the player
     * is inside peasantMineArea, both mining rectangles and the walk, tunnel and entrance areas
     * are replaced with ones for that mine. useUpper is fixed from the starting position, and
     * ranSetup is then set so this does not run again.
     */
    public void setupBot()
    {
    	myPlayer = Players.getLocal();
    	Execution.delay(2222);
    	if(peasantMineArea.contains(myPlayer))
    	{
    		miningArea[0] = peasantMineArea;
    		miningArea[1] = peasantMineArea;
    		walkArea = new Area.Rectangular(new Coordinate(3738, 5636, 0),new Coordinate(3753, 5640, 0));
    		tunnelArea = new Area.Rectangular(new Coordinate(3744, 5641, 0),new Coordinate(3745, 5646, 0));
    		mineEntrance = new Area.Rectangular(new Coordinate(3744, 5639, 0),new Coordinate(3744, 5641, 0));
    	}
    	
    	useUpper = playerInUpper();
    	ranSetup = true;
    }
    
    /**
     * Returns true as soon as any of the four upperNorthArea rectangles contains myPlayer, and
     * false otherwise.
     */
    public boolean playerInUpper()
    {
    	for(Area temp : upperNorthArea)
    	{
    		if(temp.contains(myPlayer))
    		{
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Counts the Ore vein objects found within any of the given areas.
     */
    int veinCount(Area[] tempAreas)
    {
    	return GameObjects.newQuery().within(tempAreas).names("Ore vein").results().size();
    }
    
    /**
     * Returns true only when none of the six ore names and no Pay-dirt are in the inventory. The
     * banking logic uses this both to detect a finished deposit and to detect a successful sack
     * search.
     */
    boolean inventoryIsClean()
    {
    	boolean rval = false;
    	if(!Inventory.contains("Coal") &&
    		!Inventory.contains("Gold ore") &&
    		!Inventory.contains("Mithril ore") &&
    		!Inventory.contains("Adamantite ore") &&
    		!Inventory.contains("Runite ore") &&
    		!Inventory.contains("Golden nugget") &&
    		!Inventory.contains("Pay-dirt")
    		)
    	{
    		rval = true;
    	}
    	return rval;
    }
    
    //Timer Thread
    Timer activeTimer = new Timer(1340,3420);
    /**
     * volatile so that the null written by onStop is seen by the helper thread's loop condition.
     */
    private volatile Thread auxThread;

    // The client calls this when the bot stops; clearing auxThread ends the helper thread.
    @Override
    public void onStop() {
        auxThread = null;
    }
    private void runThread() 
    {
    	Runnable runnable = ()->{
    		// Runs until onStop clears auxThread. While the player is moving or has an animation
    		// other than -1, it restarts activeTimer, so the timer only runs out after a full idle
    		// span.
    		while (auxThread != null) 
    		{
    			try
    			{

    				if(myPlayer.isMoving() || myPlayer.getAnimationId() != -1)
    				{
    					// Resetting before starting makes the span count again from zero.
    					activeTimer.reset();
    					activeTimer.start();
    				}
    				
    			} catch (Exception e) { e.printStackTrace();}
    		}
    	};
    	
    	// The thread is created once and kept in auxThread.
    	if (auxThread == null) 
    	{
    		auxThread = new Thread(runnable);
    	}
    	// It is started only when it is not already alive.
    	if (!auxThread.isAlive()) 
    	{
    		auxThread.start();
    	}
    }

	void safetyCheck()
    {	myAssist.behaviorChange(false);
    	// The local player is included in this count, so two or more players in walkArea means
    	// someone else is present. That case produces a console line and a beep.
    	if( Players.newQuery().within(walkArea).results().size() >= 2)
    	{
    		System.out.println("Intruder");
    		Toolkit.getDefaultToolkit().beep();
    	}
    	
    	// With no pay-dirt held and no dialog open, no deposit is pending, so the error count
    	// starts over.
    	if(!Inventory.contains("Pay-dirt") && !ChatDialog.isOpen())
    	{
    		dumpError = 0;
    	}
    	
    	// The limit is 10 + smallNumber, which is 11 to 13. For example, with smallNumber 1, a
    	// dumpError of 12 beeps, shows a modal "Error" dialog and pauses the bot once the dialog
    	// is dismissed.
    	if(dumpError > 10 + smallNumber)
    	{
    		System.out.println("Error");
    		Toolkit.getDefaultToolkit().beep();
    		JOptionPane.showMessageDialog(new JFrame(), "Error");
    		Environment.getBot().pause();
    	}
    }
}
