// Part of the stand-in for the RuneMate client and the game (not the real thing): the host's part that starts a bot.
package standin;

import com.runemate.game.api.script.framework.AbstractBot;
import com.runemate.game.api.script.framework.LoopingBot;

import javax.xml.parsers.DocumentBuilderFactory;
import java.nio.file.Path;

/**
 * Usage: Runner &lt;manifest.xml&gt; &lt;world file&gt; &lt;loops&gt; [budget in ms of game time].
 * Reads the manifest's main-class, creates the bot as the client does, calls onStart, then onLoop
 * the given number of times with the bot's loop delay on the stand-in clock between loops.
 */
public final class Runner {
    private Runner() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: Runner <manifest.xml> <world file> <loops> [budget ms]");
            System.exit(2);
        }
        Game.reset();
        WorldFile.load(Path.of(args[1]));
        AbstractBot bot = start(mainClass(Path.of(args[0])), Integer.parseInt(args[2]), args.length > 3 ? Long.parseLong(args[3]) : 3_600_000L);
        System.out.println("run ended at " + Game.clock + " ms of game time, " + Game.log.size() + " actions" + (bot.isStopped() ? ", bot stopped" : ""));
        System.exit(0);
    }

    public static String mainClass(Path manifest) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
                .getElementsByTagName("main-class").item(0).getTextContent().trim();
    }

    /** Creates the bot as the client does, starts it and runs its loops on the current game state. */
    public static AbstractBot start(String mainClass, int loops, long budget) throws Exception {
        AbstractBot bot = (AbstractBot) Class.forName(mainClass).getDeclaredConstructor().newInstance();
        Game.budget = Game.clock + budget;
        try {
            bot.onStart();
        } catch (Game.OutOfTime e) {
            System.out.println("run ended: " + e.getMessage());
            return bot;
        }
        loop(bot, loops);
        return bot;
    }

    /** Runs the bot's loop the given number of times, the clock advancing by its loop delay between them. */
    public static void loop(AbstractBot bot, int loops) {
        LoopingBot looping = (LoopingBot) bot;
        try {
            for (int i = 0; i < loops && !bot.isStopped(); i++) {
                if (!bot.isPaused()) {
                    looping.onLoop();
                }
                com.runemate.game.api.script.Execution.delay(looping.nextLoopDelay());
            }
        } catch (Game.OutOfTime e) {
            System.out.println("run ended: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            bot.stop("exception in onLoop: " + e);
        }
    }
}
