package standin;

import java.util.ArrayList;
import java.util.List;

/** Sets a game state from world-file lines and runs a bot on it as the runner does. */
public final class TestWorld {
    private TestWorld() {
    }

    public static void world(String... lines) {
        Game.reset();
        for (String line : lines) {
            WorldFile.line(line);
        }
        WorldFile.resolveTargets();
    }

    /** Runs the bot for the given loops and returns the action log. */
    public static List<String> run(String mainClass, int loops) throws Exception {
        Runner.start(mainClass, loops, 600_000);
        return log();
    }

    public static List<String> log() {
        synchronized (Game.log) {
            return new ArrayList<>(Game.log);
        }
    }

    public static long count(List<String> log, String prefix) {
        return log.stream().filter(l -> l.startsWith(prefix)).count();
    }
}
