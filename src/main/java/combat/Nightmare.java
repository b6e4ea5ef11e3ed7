/*
 * Runs an automated combat loop that keeps hitpoints low with a rock cake, tops up a boost potion
 * and prayer, and stops the bot when supplies run out or the rewards chest appears. Each onLoop
 * first detects the potion mode once through setup, then refreshes the shared inventory, skill and
 * timer fields in setVariance and safetyCheck, and only then picks one action. The branch order in
 * onLoop sets priority: overload handling, then eating down, then guzzling, then the boost potion,
 * then prayer. The timers carry state across iterations, so their start, reset and stop calls are
 * what keep each delay alive between loops.
 */
package combat;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.GroundItem;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.Menu;
import com.runemate.game.api.hybrid.local.hud.interfaces.Equipment;
import com.runemate.game.api.hybrid.local.hud.interfaces.Health;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.GroundItems;
import com.runemate.game.api.hybrid.region.Npcs;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.hybrid.util.Timer;
import com.runemate.game.api.hybrid.util.calculations.Distance;
import com.runemate.game.api.hybrid.util.calculations.Random;
import com.runemate.game.api.osrs.local.hud.interfaces.ControlPanelTab;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.LoopingBot;

import java.util.regex.Pattern;

import special.PrayerFlicker;

public class Nightmare extends LoopingBot {
    /**
     * Selects the potion set: 0 is overloads, 1 super ranging, 2 super magic, 3 combat potion.
     * setup may replace it, and the switch in safetyCheck reads it on every loop.
     */
    public int mode = 3;

    PrayerFlicker myPrayer;

    {
        myPrayer = new PrayerFlicker();
    }

    /**
     * Registers the prayer flicker as an event listener so it receives game events alongside this
     * loop.
     */
    public void onStart(String... args) {
        setLoopDelay(100, 200);
        GameEvents.Universal.LOGIN_HANDLER.disable();
        getEventDispatcher().addListener(myPrayer);
    }

    Player myPlayer = null;
    Area playerSpace = null;

    GameObject anchorChest;

    InterfaceComponent absorptionComponent;

    SpriteItem rockCakeSpriteItem;

    SpriteItem prayerPotionSpriteItem;
    SpriteItem combatPotionSpriteItem;

    Area chestArea = new Area.Rectangular(new Coordinate(2608, 3118, 0), new Coordinate(2610, 3119, 0));

    int absorptionNumber;

    int combatThreshold;
    int fightLevel;

    /**
     * Stays true until setup finds a known potion in the inventory. Until then, setup and its 2
     * second delay repeat on every loop.
     */
    boolean initBot = true;

    boolean slowPrayerEnabled = false;

    /**
     * Started after each overload dose. While it runs, the rock-cake branches are skipped so
     * hitpoints are not lowered during the boost.
     */
    Timer overloadTimer = new Timer(12000, 15000);

    /**
     * Checks the patterns in priority order, so an inventory holding both overloads and combat
     * potions is set to mode 0.
     */
    void setup() {
        Execution.delay(2000);
        if (Inventory.contains(Pattern.compile("Overload"))) { // Overloads
            mode = 0;
            initBot = false;
        } else if (Inventory.contains(Pattern.compile("Super ranging"))) {
            mode = 1;
            initBot = false;
        } else if (Inventory.contains(Pattern.compile("Super magic"))) {
            mode = 2;
            initBot = false;
        } else if (Inventory.contains(Pattern.compile("Combat potion|Absorption"))) {
            mode = 3;
            initBot = false;
        }
    }

    @Override
    public void onLoop() {
        if (initBot) {
            setup();
        }
        setVariance();
        safetyCheck();        
        // Branches are exclusive and tested in order, so only one action runs per loop. In mode 0
        // with at least 50 hitpoints, this branch takes priority over all the others.
        if ( (mode == 0) && Health.getCurrent() >= 50) {
            if(combatPotionSpriteItem == null && !(overloadTimer.isRunning())) {
                // Once the overloads are gone and no dose is active, it keeps eating the rock cake
                // until hitpoints fall below 5.
                while(Health.getCurrent() >= 5) {
                    print("Out of Overloads: MUNCHING ROCK");
                    if (Random.nextInt(0,100) > 50) {
                        rockCakeSpriteItem.interact("Eat");
                    } else {
                        rockCakeSpriteItem.interact("Guzzle");
                    }
                    Execution.delay(340,580);
                }
            } else {
                if (minorVariantInt == 2)
                    Execution.delay(2000,7000);
                combatPotionSpriteItem.interact("Drink");
                // Waits until hitpoints drop below 10, or up to 9101 to 13707 ms, and then
                // restarts the overload timer from zero.
                Execution.delayUntil(() -> Health.getCurrent() < 10, 9101, 13707);
                overloadTimer.reset();
                overloadTimer.start();
            }
        } else if (Health.getCurrent() > 7 && !(Inventory.contains(Pattern.compile("Overload"))) && !(overloadTimer.isRunning()) ) {
            if (Random.nextInt(0,100) > 50) {
                rockCakeSpriteItem.interact("Eat");
            } else {
                rockCakeSpriteItem.interact("Guzzle");
            }
            

            Execution.delay(808, 1201);
        } else if ((Health.getCurrent() >= 2) && (Health.getCurrent() <= (7 + minorVariantInt)) && !(overloadTimer.isRunning())) {
            rockCakeSpriteItem.interact("Guzzle");
            print("GUZZLE ROCK");
            Execution.delay(808, 1201);
        } else if (mode != 0 && combatPotionSpriteItem != null && fightLevel <= (combatThreshold + minorVariantInt)) {
            if (minorVariantInt == 2)
                Execution.delay(2000,7000);
            combatPotionSpriteItem.interact("Drink");
            System.out.println("Drinking potion");
            System.out.println("Threshold: " + combatThreshold);
            Execution.delay(808, 1201);
        } else if (prayerPotionSpriteItem != null && Skill.PRAYER.getCurrentLevel() <= (20 - minorVariantInt) && Skill.PRAYER.getCurrentLevel() >= (5 - minorVariantInt) ) {
            prayerPotionSpriteItem.interact("Drink");
            Execution.delay(808, 1201);
        }
    }

    Timer menuStallCheck = new Timer(100);
    GroundItem specialBone = null;
    /**
     * Used as a stopwatch for how long the player has shown no health gauge. Its large duration
     * keeps it running while it measures.
     */
    Timer stalledCombatTimer = new Timer(1000000000);
    Timer braceletTimer = new Timer(100000000);
    /**
     * Chosen once per run, this sets how many milliseconds the bracelet timer must run before a
     * bracelet is worn.
     */
    int braceletTimeLimit = Random.nextInt(4444, 16666);

    /**
     * Refreshes every cached item and level that onLoop reads, so it must run before the action
     * branches on each loop. It can also stop the bot, pick up items, equip a bracelet or attack.
     */
    public void safetyCheck() {
        myPlayer = Players.getLocal();
        // Builds a 15 by 15 tile square centred on the player, which is used to search for nearby
        // ground items and attackable NPCs.
        playerSpace = new Area.Rectangular(new Coordinate(myPlayer.getPosition().getX() - 7, myPlayer.getPosition().getY() - 7, myPlayer.getPosition().getPlane()),
            new Coordinate(myPlayer.getPosition().getX() + 7, myPlayer.getPosition().getY() + 7, myPlayer.getPosition().getPlane()));

        // The rock cake is looked up only while it is unset, and the cached reference is reused
        // after that.
        if (rockCakeSpriteItem == null)
            rockCakeSpriteItem = Inventory.newQuery().names("Dwarven rock cake").results().first();

        specialBone = GroundItems.newQuery().within(playerSpace).names("Long bone", "Curved bone").results().first();
        if (specialBone != null) {
            if (Inventory.getEmptySlots() > 0 && specialBone.interact("Take")) {
                Execution.delay(1111,3333);
            }
        }

        // Sets the potion, the threshold and the current level that the onLoop drink branch
        // compares. Overload, ranging and magic use 110 percent of the base level, and combat
        // potion uses 105 percent.
        switch(mode) {
            case 0:     // OVERLOADS
                combatPotionSpriteItem = Inventory.newQuery().names("Overload (4)", "Overload (3)", "Overload (2)", "Overload (1)").results().first();
                combatThreshold = (int)(Skill.ATTACK.getBaseLevel() * 1.1);
                fightLevel = Skill.ATTACK.getCurrentLevel();
                break;
            case 1:     // SUPER RANGE
                combatPotionSpriteItem = Inventory.newQuery().names("Super ranging (4)", "Super ranging (3)", "Super ranging (2)", "Super ranging (1)").results().first();
                combatThreshold = (int)(Skill.RANGED.getBaseLevel() * 1.1);
                fightLevel = Skill.RANGED.getCurrentLevel();
                break;
            case 2:     // SUPER MAGE
                combatPotionSpriteItem = Inventory.newQuery().names("Super magic potion (4)", "Super magic potion (3)", "Super magic potion (2)", "Super magic potion (1)").results().first();
                combatThreshold = (int)(Skill.MAGIC.getBaseLevel() * 1.1);
                fightLevel = Skill.MAGIC.getCurrentLevel();
                break;
            case 3:     // COMBAT POTION
                combatPotionSpriteItem = Inventory.newQuery().names("Combat potion(4)", "Combat potion(3)", "Combat potion(2)", "Combat potion(1)").results().first();
                combatThreshold = (int)(Skill.STRENGTH.getBaseLevel() * 1.05);
                fightLevel = Skill.STRENGTH.getCurrentLevel();
                break;
        }

        prayerPotionSpriteItem = Inventory.newQuery().names("Prayer potion(4)", "Prayer potion(3)", "Prayer potion(2)", "Prayer potion(1)").results().first();
        // Triggers when there is no rock cake, or when prayer is at 0 with no prayer potion. It
        // retries a broader match on "rock" twice with 1 second pauses before stopping.
        if (rockCakeSpriteItem == null || ((prayerPotionSpriteItem == null) && Skill.PRAYER.getCurrentLevel() == 0) ) {
            rockCakeSpriteItem = Inventory.newQuery().names(Pattern.compile("rock")).results().first();
            print("Safety fail: Missing Items");
            Execution.delay(1000);
            if (rockCakeSpriteItem == null) {
                rockCakeSpriteItem = Inventory.newQuery().names(Pattern.compile("rock")).results().first();
                Execution.delay(1000);
                if(rockCakeSpriteItem == null) {
                    rockCakeSpriteItem = Inventory.newQuery().names(Pattern.compile("rock")).results().first();
                    print("Missing rock");
                    Environment.getBot().stop("rock");
                }
            }
            if ( (prayerPotionSpriteItem == null) && Skill.PRAYER.getCurrentLevel() == 0 ) {
                print("Missing prayer");
                Environment.getBot().stop("prayer");
            }
        }

        // This flag is set here and never cleared, so once the bracelet has been seen equipped,
        // absorption parsing stays on.
        if (Equipment.contains("Bracelet of slaughter"))
            slowPrayerEnabled = true;

        // equip a bracelet from the inventory after a random delay
        if (Inventory.contains("Bracelet of slaughter") && !Equipment.contains("Bracelet of slaughter") ) {
            try {
                // The first pass only starts the timer. A later pass wears the bracelet once the
                // elapsed time exceeds braceletTimeLimit, then resets and stops the timer so the
                // next bracelet waits again.
                if ( !braceletTimer.isRunning() ) {
                    braceletTimer.start();
                } else if (braceletTimer.getElapsedTime() > braceletTimeLimit) {
                        if(Inventory.newQuery().names("Bracelet of slaughter").results().first().interact("Wear")) {
                            braceletTimer.reset();
                            braceletTimer.stop();
                            Execution.delay(666,1888);
                        }
                    
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        anchorChest = GameObjects.newQuery().names("Rewards chest").results().first();
        // The rewards chest appearing turns off prayer flicking. If the player is within 10 tiles
        // of chestArea, the chest is clicked and the bot stops.
        if (anchorChest != null) {
            myPrayer.prayerEnabled = false;
            Execution.delay(222,555);
            if (Distance.between(myPlayer,chestArea) < 10) {
                if (anchorChest.click()) {
                    Execution.delay(707,909);
                }
                print("Safety fail: Out of Dream");
                Environment.getBot().stop();
            }
        } else {
            // No health gauge is taken as a sign that the player is out of combat. After 35
            // seconds of this, an NPC in the area that offers Attack is attacked.
            if (myPlayer.getHealthGauge() == null) {
                if ( !stalledCombatTimer.isRunning()) {
                    stalledCombatTimer.start();
                }
                if (stalledCombatTimer.getElapsedTime() > 35000 && Npcs.newQuery().within(playerSpace).actions("Attack").results().asList().size() > 0) {
                    try {
                        if (Npcs.newQuery().within(playerSpace).actions("Attack").results().first().interact("Attack")) {
                            Execution.delay(3333,5555);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Seeing the gauge again resets and stops the stopwatch, so the 35 seconds must
                // pass again without interruption.
                stalledCombatTimer.reset();
                stalledCombatTimer.stop();
            }
        }

        // check for stuck menu
        if (!menuStallCheck.isRunning()) {
            // When a menu opens, a fresh 4 to 7 second timer starts. If the menu is still open
            // with 1 second or less remaining, clicking the inventory tab is used to dismiss it.
            if (Menu.isOpen()) {
                menuStallCheck =  new Timer(4000, 7000);
                menuStallCheck.start();
            }
        } else if (Menu.isOpen()) {
            if ((menuStallCheck.getRemainingTime()) <= 1000) {
                ControlPanelTab.INVENTORY.getComponent().click();
                Execution.delay(2000,3000);
            }
        } else {
            // The menu closed by itself, so the stall timer is stopped and the next open starts a
            // new one.
            menuStallCheck.stop();
        }

        try {
            if (slowPrayerEnabled) {
                // Finds a label 70 wide and 40 high and reads its text as the absorption count. If
                // no such label exists, the count is 0.
                absorptionComponent = Interfaces.newQuery().types(InterfaceComponent.Type.LABEL).heights(40).widths(70).results().first();
                if (absorptionComponent != null)
                    absorptionNumber = Integer.parseInt(absorptionComponent.getText());
                else
                    absorptionNumber = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing fails, the count is set to 999.
            absorptionNumber = 999;
        }
    }

    Timer varianceTimer = new Timer(720000,1200000);
    int minorVariantInt = 0;
    int majorVariantInt = 0;

    /**
     * Re-rolls the variant values only after the 12 to 20 minute timer has expired, so they stay
     * constant for that whole span and shift the onLoop thresholds by the same amount.
     */
    public void setVariance() {
        if (!varianceTimer.isRunning()) {
            varianceTimer = new Timer(720000,1200000);
            varianceTimer.start();
            minorVariantInt = Random.nextInt(0,3);
            majorVariantInt = Random.nextInt(100,300);
        }
    }

    public void print(String x) {
        System.out.println(x);
    }
}
