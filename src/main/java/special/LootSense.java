/*
 * Chooses which ground item the bot should loot next, using loot settings held in a shared
 * BotField as five parallel lists (names, noted flags, alchemy flags, priorities, minimum amounts)
 * matched by index. getGroundItem builds name arrays with the list helpers and queries the ground
 * through nested fallbacks. It then filters the result against a timed blacklist and calls
 * checkInventory, which can shrink those same lists. A FieldBackup snapshot taken at construction
 * lets restoreField undo such removals, and two timers keep state between calls.
 */
package special;

import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.local.AccountInfo;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GroundItems;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LootSense {
	SpecialActions special = new SpecialActions();
	BotField myBotField;
	FieldBackup backupField;
	public boolean normalAccount = false;
	public boolean inTask = false;
	/**
	 * Compared on each search against a fresh roll from Random.nextInt(0, 90): a roll below this
	 * seed picks the nearest match, otherwise a random one, so with a seed of 80 a roll of 79
	 * takes the nearest item.
	 */
	int randomIntSeed = Random.nextInt(73, 85); // chance of picking the nearest item instead of a random one
	/**
	 * Restarted whenever more than one player stands inside the arena areas; while it runs,
	 * getGroundItem stays in the mode that searches only the BotField's loot areas.
	 */
	Timer guestTimer = new Timer(140000);
	/**
	 * Restarted on each addBlackListArea call; once it stops, areaIsBlackListed empties the whole
	 * blacklist at once.
	 */
	Timer blackListTimer = new Timer(70000);
	ArrayList<Area> blackListAreas = new ArrayList<>();

	public LootSense(BotField givenField){
		myBotField = givenField;
		backupField = new FieldBackup(myBotField);
		// Both flags are set only here, at construction; inTask becomes true when any equipped
		// item matches the Slayer pattern and is never reset within this class.
		if(AccountInfo.getType() == AccountInfo.AccountType.REGULAR) {normalAccount = true;}
		if(Equipment.newQuery().names(Pattern.compile("Slayer")).results().random() != null) {inTask = true;}
	}


	/**
	 * Returns null when no search step finds an item.
	 */
	public GroundItem getGroundItem(){
		Player myPlayer = Players.getLocal();
		GroundItem groundItem;

		// Restricted mode applies when more than one player is visible on a non-regular account,
		// while the guest timer runs, or while on a task; it searches only getLootAreas() and adds
		// the blacklist and priority fallbacks, whereas the else branch searches every arena area
		// without them.
		if(((Players.newQuery().results().size() > 1) && normalAccount == false)
				|| guestTimer.isRunning() || inTask == true) {

			// Each call that sees more than one player in the arena restarts the timer, so the
			// mode lasts 140 seconds past the last such sighting.
			if(Players.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).results().size() > 1) {
				guestTimer.reset();
				guestTimer.start();
			}

			if(randomIntSeed > Random.nextInt(0,90)) {

				// Fallback order: unnoted single items, then noted items, then items with a
				// minimum stack, each step only when the previous one found nothing.
				groundItem = GroundItems.newQuery().within(myBotField.getLootAreas()).names(getNormalList()).results().nearestTo(myPlayer);

				if(groundItem == null) {

					groundItem = GroundItems.newQuery().within(myBotField.getLootAreas()).names(getNotedList()).noted().results().nearestTo(myPlayer);
					
					if(groundItem == null) {

						// getMinAmount is evaluated once for the whole query, so every
						// minimum-list name is filtered by the same amount; if the chosen ground
						// item needs 20, that 20 applies to all of them.
						groundItem = GroundItems.newQuery().within(myBotField.getLootAreas()).names(getMinimumList()).quantity(getMinAmount()).results().nearestTo(myPlayer);
					}
				}
			} else {
				groundItem = GroundItems.newQuery().within(myBotField.getLootAreas()).names(getNormalList()).results().random();

				if(groundItem == null) {

					groundItem = GroundItems.newQuery().within(myBotField.getLootAreas()).names(getNotedList()).noted().results().random();

					if(groundItem == null) {

						groundItem = GroundItems.newQuery().within(myBotField.getLootAreas()).names(getMinimumList()).quantity(getMinAmount()).results().random();
					}
				}
			}

			// areaIsBlackListed also removes the item's area from the loot areas, so a blacklisted
			// spot drops out of later searches too.
			if(groundItem != null && areaIsBlackListed(groundItem.getArea())) {
				groundItem = null;
			} // null the loot

			if(groundItem == null) {
				// Priority 3 items are taken from anywhere in the arena, with no loot area check.
				groundItem = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getPriorityList(3)).results().random();

				if(groundItem==null) {
					GroundItem newLoot = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getPriorityList(2)).results().random();

					if(newLoot != null) {
						// Builds the 3x3 square centred on the item; an item at (3200, 3400) gives
						// corners (3199, 3399) and (3201, 3401) on the same plane.
						Area newArea = new Area.Rectangular(new Coordinate(newLoot.getPosition().getX() - 1, 
								newLoot.getPosition().getY() -1, newLoot.getPosition().getPlane()),
								new Coordinate(newLoot.getPosition().getX() + 1, newLoot.getPosition().getY() + 1,
										newLoot.getPosition().getPlane()));

						System.out.println("Found item with higher priority");
						// The priority 2 item is kept only if that square contains, or lies
						// inside, a loot area; the first such loot area is removed from the
						// BotField and the search stops.
						for(Area testArea : myBotField.getLootAreas()) {
							if(newArea.contains(testArea) || testArea.contains(newArea)) {
								groundItem = newLoot;
								myBotField.removeLootArea(testArea);
								break;
							} // remove the loot area overlapping this item
						}
					}
				}
			}
		} else {

			// Unrestricted mode runs the same three-step search over all arena areas, with no
			// blacklist or priority handling.
			if(randomIntSeed > Random.nextInt(0, 90)) {
				groundItem = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getNormalList()).results().nearestTo(myPlayer);

				if(groundItem==null) {
					groundItem = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getNotedList()).noted().results().nearestTo(myPlayer);

					if(groundItem == null) {
						groundItem = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getMinimumList()).quantity(getMinAmount()).results().nearestTo(myPlayer);
					}
				}
			} else {
				groundItem = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getNormalList()).results().random();

				if(groundItem==null) {
					groundItem = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getNotedList()).noted().results().random();

					if(groundItem == null) {
						groundItem = GroundItems.newQuery().within(special.convertAreaArrayList(myBotField.arenaAreas)).names(getMinimumList()).quantity(getMinAmount()).results().random();
					}
				}
			}
		} //Main Item

		// Runs on every call whatever was found, so the BotField lists may lose an entry before
		// the caller uses the result.
		checkInventory();
		return groundItem;
	} //Gets ground item to loot

	/**
	 * Removes at most one entry per call, the first priority 0 item already in the inventory, at
	 * the same index in all five lists so they stay aligned.
	 */
	public void checkInventory() {
		int removeIndex = -1;
		for(int i = 0; i < myBotField.lootNames.size(); i++)    {
			if(Inventory.contains((myBotField.lootNames.get(i))) && myBotField.priorityItems.get(i) == 0) {
				removeIndex = i;
				break;
			}
		}

		if(removeIndex > -1){
			myBotField.lootNames.remove(removeIndex);
			myBotField.notedItems.remove(removeIndex);
			myBotField.alchemyItems.remove(removeIndex);
			myBotField.priorityItems.remove(removeIndex);
			myBotField.minimumItems.remove(removeIndex);
		}
	} //Remove zero priority item from botfield if in backpack
	
	public void addBlackListArea(Area blackArea) {
		blackListAreas.add(blackArea);
		blackListTimer.reset();
		blackListTimer.start();
	} //Add to blacklist
	
	/**
	 * When the timer is not running every entry is cleared before checking; a match is any
	 * blacklisted area at distance 0 from the given area, which is then also removed from the loot
	 * areas.
	 */
	public boolean areaIsBlackListed(Area givenArea) {
		if(!blackListTimer.isRunning()) {blackListAreas.clear();}
		
		for(Area blackArea: blackListAreas) {
			if(Distance.between(blackArea, givenArea) == 0) {
				myBotField.removeLootArea(givenArea);
				return true;
			}
		}
		return false;
	} //Check if area is blacklisted

	String[] getNormalList (){

		ArrayList<String> itemList = new ArrayList<String>();

		for(int i = 0; i < myBotField.lootNames.size(); i++)  {

			// Takes items with a minimum of exactly 1 that are not noted; a negative priority
			// excludes an item from this, the noted and the minimum lists.
			if(myBotField.minimumItems.get(i) == 1 && myBotField.notedItems.get(i).booleanValue() == false && myBotField.priorityItems.get(i) >= 0) {
				itemList.add(myBotField.lootNames.get(i));
			}
		}

		return special.convertStringArrayList(itemList);
	} //Returns list of unnoted items without minimum amount

	String[] getNotedList (){

		ArrayList<String> itemList = new ArrayList<String>();

		for(int i = 0; i < myBotField.lootNames.size(); i++)  {

			if(myBotField.notedItems.get(i).booleanValue() == true && myBotField.priorityItems.get(i) >= 0) {
				itemList.add(myBotField.lootNames.get(i));
			}
		}

		return special.convertStringArrayList(itemList);
	} //Returns list of noted items

	String[] getMinimumList (){

		ArrayList<String> itemList = new ArrayList<String>();

		for(int i = 0; i < myBotField.lootNames.size(); i++)  {

			// Noted items are not excluded here, so a noted item with a minimum above 1 appears in
			// both the noted and minimum lists.
			if(myBotField.minimumItems.get(i) > 1 && myBotField.priorityItems.get(i) >= 0) {
				itemList.add(myBotField.lootNames.get(i));
			}
		}

		return special.convertStringArrayList(itemList);
	} //Returns list of items with a minimum amount

	public String[] getAlchemyList() {

		ArrayList<String> itemList = new ArrayList<String>();

		for(int i = 0; i < myBotField.lootNames.size(); i++)  {

			// Priority is not checked, so items with negative priority are still listed.
			if(myBotField.alchemyItems.get(i).booleanValue() == true) {
				itemList.add(myBotField.lootNames.get(i));
			}
		}

		return special.convertStringArrayList(itemList);
	} //Returns list of alchemy items

	String[] getPriorityList (int priority){

		ArrayList<String> itemList = new ArrayList<String>();

		for(int i = 0; i < myBotField.lootNames.size(); i++)  {

			if(myBotField.priorityItems.get(i) == priority) {
				itemList.add(myBotField.lootNames.get(i));
			}
		}

		return special.convertStringArrayList(itemList);
	} //Returns list of items with this priority
	
	public String[] getLowPriorityList() {

		ArrayList<String> itemList = new ArrayList<String>();

		// Reads the backup, so entries removed by checkInventory still appear.
		for(int i = 0; i < backupField.lootNames.size(); i++)  {

			if(backupField.priorityItems.get(i) == 0) {
				itemList.add(backupField.lootNames.get(i));
			}
		}

		return special.convertStringArrayList(itemList);
	} //Returns list of zero priority items from the original field

	
	/**
	 * Picks a random ground item anywhere, not limited to loot or arena areas, whose name is in
	 * the minimum list, and returns its configured minimum; 2 when none is found or its name
	 * matches no entry.
	 */
	int getMinAmount() {
		int rValue = 2;

		GroundItem groundItem = GroundItems.newQuery().names(getMinimumList()).results().random();
		
		if(groundItem != null) {

			String itemName = groundItem.getDefinition().getName();
			

			for(int i = 0; i < myBotField.lootNames.size(); i++) {

				if(itemName.equals((myBotField.lootNames.get(i)))) {
					rValue = myBotField.minimumItems.get(i);
					break;
				}
			}
		}

		return rValue;
	} //Returns minimum amount of a random minimum item on the ground


	public void restoreField() {
		backupField.restoreField(myBotField);
	} //Restores field to original


	/**
	 * Copies the list contents at creation into its own lists, so later removals from the BotField
	 * leave the snapshot unchanged.
	 */
	static class FieldBackup {
		public ArrayList<String> lootNames = new ArrayList<>();
		public ArrayList<Boolean> notedItems = new ArrayList<>();
		public ArrayList<Boolean> alchemyItems = new ArrayList<>();
		public ArrayList<Integer> priorityItems = new ArrayList<>();
		public ArrayList<Integer> minimumItems = new ArrayList<>();

		public FieldBackup(BotField givenField) {

			this.lootNames.addAll(givenField.lootNames);
			this.notedItems.addAll(givenField.notedItems);
			this.alchemyItems.addAll(givenField.alchemyItems);
			this.priorityItems.addAll(givenField.priorityItems);
			this.minimumItems.addAll(givenField.minimumItems);
		}


		/**
		 * Clears and refills each BotField list in place, so code holding references to those
		 * lists sees the restored contents.
		 */
		public void restoreField(BotField givenField) {

			givenField.lootNames.clear();
			givenField.lootNames.addAll(this.lootNames);

			givenField.notedItems.clear();
			givenField.notedItems.addAll(this.notedItems);

			givenField.alchemyItems.clear();
			givenField.alchemyItems.addAll(this.alchemyItems);

			givenField.priorityItems.clear();
			givenField.priorityItems.addAll(this.priorityItems);

			givenField.minimumItems.clear();
			givenField.minimumItems.addAll(this.minimumItems);
		} 
	}
}
