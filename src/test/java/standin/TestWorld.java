package standin;

import com.runemate.game.api.hybrid.Environment;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

    /**
     * Runs the bot on its example world, then stops it as the user does, and checks that it had
     * started a thread and that every thread it started ends within a second.
     */
    public static void assertThreadsEndOnStop(String mainClass, String exampleWorld, int loops) throws Exception {
        Game.reset();
        WorldFile.load(Path.of("stubs/worlds/" + exampleWorld + ".txt"));
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Runner.start(mainClass, loops, 600_000);
        List<Thread> started = new ArrayList<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        Environment.getBot().stop();
        for (Thread thread : started) {
            thread.join(1000);
        }
        assertFalse(started.isEmpty(), mainClass + " started no thread");
        assertTrue(started.stream().noneMatch(Thread::isAlive), mainClass + "'s thread runs on after the stop");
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
