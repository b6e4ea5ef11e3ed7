/*
 * Toggles the quick-prayers button on each game tick, switching quick prayers off and on again
 * through direct menu actions. It runs as an engine listener, caches the button component, and
 * stops toggling while the bot is paused or prayer is disabled; any exception in a tick is
 * ignored.
 */
package special;

import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.input.direct.MenuAction;
import com.runemate.game.api.hybrid.input.direct.MenuOpcode;
import com.runemate.game.api.hybrid.local.Skill;
import com.runemate.game.api.hybrid.local.hud.interfaces.InterfaceComponent;
import com.runemate.game.api.hybrid.local.hud.interfaces.Interfaces;
import com.runemate.game.api.osrs.local.hud.interfaces.Prayer;
import com.runemate.game.api.script.Execution;
import com.runemate.game.api.script.framework.listeners.EngineListener;

public class PrayerFlicker implements EngineListener {

	InterfaceComponent myComp = null;
	boolean alive = true;
	public boolean prayerEnabled = true;
	public boolean absoluteSwitch = true;

	int tickCounter = 0;
	int prayerLevel = 0;

	public PrayerFlicker() { 
		prayerLevel = Skill.PRAYER.getBaseLevel();
	}

	@Override
	public void onTickStart() {
		
		try {
			if(absoluteSwitch == false) { return; }
			
			// No points or a base level below 43 skips the whole tick, including the counter
			// update.
			if (Prayer.getPoints() <= 0 || prayerLevel < 43) {
				return;
			}
			// refresh the quick-prayers component every 500 ticks
			if (myComp == null || tickCounter > 500) {
				myComp = Interfaces.newQuery().names("Quick-prayers").results().first();
				tickCounter = 0;
			}

			if (alive && prayerEnabled) {

				// If quick prayer is already on, the first send switches it off and the second on
				// again; otherwise only the second send runs.
				if (Prayer.isQuickPraying()) {
					Execution.delay(10, 12);
					DirectInput.send(MenuAction.forInterfaceComponent(myComp, 0, MenuOpcode.CC_OP));
				}
				DirectInput.send(MenuAction.forInterfaceComponent(myComp, 0, MenuOpcode.CC_OP));

				Execution.delay(10, 12);
			}

			// alive is set after the toggle, so a pause stops toggling from the next tick, while
			// quick prayer is turned off here at once.
			if (Environment.getBot().isPaused() || !prayerEnabled) {
				if (Prayer.isQuickPraying()) {
					Execution.delay(10, 12);
					DirectInput.send(MenuAction.forInterfaceComponent(myComp, 0, MenuOpcode.CC_OP));
				}
				alive = false;
			} else {
				alive = true;
			}
			 
			// Once points fall below 1, prayerEnabled stays false unless set again from outside.
			if (Prayer.getPoints() < 1) {
				prayerEnabled = false;
			}
			tickCounter++;

		} catch (Exception e) {
		}

	}

}
