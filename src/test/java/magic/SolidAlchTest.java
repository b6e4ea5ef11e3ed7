/*
 * Checks that SolidAlch casts High Level Alchemy on a noted stack, here three noted rune
 * platebodies in slot 4, when the magic tab is open and nature runes are held. It also checks that
 * three steps cast nothing when the only other item is unnoted rune arrows.
 */
package magic;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestWorld.count;
import static standin.TestWorld.run;
import static standin.TestWorld.world;

class SolidAlchTest {
    @Test
    void castsHighAlchemyOnTheFirstNotedItem() throws Exception {
        world("local name=Me at=3164,3487,0", "set tab=MAGIC",
                "inventory slot=0 name=\"Nature rune\" quantity=50",
                "inventory slot=4 name=\"Rune platebody\" quantity=3 noted=true");
        List<String> log = run("magic.SolidAlch", 1);
        assertTrue(log.contains("cast High Level Alchemy on Rune platebody [slot 4]"), log.toString());
    }

    @Test
    void castsNothingWithoutANotedOrListedItem() throws Exception {
        world("local name=Me at=3164,3487,0", "set tab=MAGIC",
                "inventory slot=0 name=\"Nature rune\" quantity=50", "inventory slot=1 name=\"Rune arrows\"");
        assertEquals(0, count(run("magic.SolidAlch", 3), "cast"));
    }
}
