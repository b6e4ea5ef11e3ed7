/*
 * Repeatedly offers inventory items on a Chaos altar while the local player stands inside a fixed
 * rectangle of tiles. Each loop pass reads the local player and checks that the player is inside
 * the rectangle. It then picks one unnoted item that is not coins, and one altar inside the
 * rectangle. Finally it sends a direct use-item-on-object action and does not wait for the result.
 */
package prayer;

import com.runemate.game.api.client.embeddable.EmbeddableUI;
import com.runemate.game.api.hybrid.Environment;
import com.runemate.game.api.hybrid.GameEvents;
import com.runemate.game.api.hybrid.entities.GameObject;
import com.runemate.game.api.hybrid.entities.Player;
import com.runemate.game.api.hybrid.input.Keyboard;
import com.runemate.game.api.hybrid.input.direct.DirectInput;
import com.runemate.game.api.hybrid.local.hud.interfaces.Inventory;
import com.runemate.game.api.hybrid.local.hud.interfaces.SpriteItem;
import com.runemate.game.api.hybrid.location.Area;
import com.runemate.game.api.hybrid.location.Coordinate;
import com.runemate.game.api.hybrid.region.GameObjects;
import com.runemate.game.api.hybrid.region.Players;
import com.runemate.game.api.script.framework.LoopingBot;
import com.runemate.game.api.script.framework.listeners.EngineListener;

import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

public class ChaosHelper extends LoopingBot implements EngineListener, EmbeddableUI {
    @Override
    public void onStart(String... args) {
        // The 100 to 200 ms loop delay sets how often an offer is attempted, since mainGo never
        // waits after sending one.
        setLoopDelay(100, 200);
        // With these built-in handlers disabled, the client does not step in to log back in,
        // handle genies or dismiss NPCs, so only mainGo drives actions.
        GameEvents.Universal.LOGIN_HANDLER.disable();
        GameEvents.Universal.GENIE_HANDLER.disable();
        GameEvents.Universal.NPC_DISMISSER.disable();
        // Registering itself lets the engine deliver listener callbacks such as onTickStart to
        // this instance.
        getEventDispatcher().addListener(this);
        setEmbeddableUI(this);
    }

    @Override
    public void onTickStart() {

    }

    Player myPlayer;

    @Override
    public void onLoop() {
        // A null reference met in mainGo, for example when the local player cannot be read yet,
        // ends this pass silently and the next loop retries from scratch.
        try {
            mainGo();
        } catch (NullPointerException ignored){}
    }

    void mainGo() {
        // The player is read anew on every pass, and the area test below relies on it.
        myPlayer = Players.getLocal();

        if (myArea.contains(myPlayer)) {
            // The highest slot holding an unnoted item other than coins is offered, as Gilded does.
            SpriteItem myBones = null;
            for (int i = 27; i >= 0 && myBones == null; i--) {
                SpriteItem temp = Inventory.getItemIn(i);
                if (temp != null && !temp.getDefinition().isNoted() && !temp.getDefinition().getName().equals("Coins")) myBones = temp;
            }
            // A random match among the altars within the area is chosen; the null check below
            // skips the offer when either lookup found nothing.
            GameObject myAltar = GameObjects.newQuery().within(myArea).names("Chaos altar").results().random();

            if (myBones != null && myAltar != null) {
                // Only one item is offered per pass, with no delay or confirmation, so the next
                // pass may pick the same stack again while the first action is still playing out.
                DirectInput.sendItemUseOn(myBones, myAltar);
            }
        }
    }



    /**
     * Rectangle with corners (2946, 3820) and (2957, 3821) on plane 0; offering only happens while
     * the player is inside it, and the altar search is limited to it.
     */
    Area myArea = (new Area.Rectangular(new Coordinate(2946, 3820, 0), new Coordinate(2957, 3821, 0)));

    private Thread auxThread;

    private void runThread() {
        final Runnable runnable = () -> {
            while (auxThread != null) {
                try {

                    if (!Environment.getBot().isPaused()) {
                        Keyboard.pressKey(KeyEvent.VK_SPACE);
                        Thread.sleep(50L);
                        Keyboard.releaseKey(KeyEvent.VK_SPACE);
                    } else {
                        auxThread = null;
                    }
                } catch (final Exception e) {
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


    @Override
    public ObjectProperty<? extends Node> botInterfaceProperty() {
        return null;
    }


}
