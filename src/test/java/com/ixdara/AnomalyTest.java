/*
 * Tests the anomaly of event 13 through the example host: built() raises the six armor stands,
 * each case makes them vanish one way and checks the reaction, and the rest cover a rejoin and the
 * sweep of stray tagged stands.
 */
package com.ixdara;

import static com.ixdara.Game.at;
import static com.ixdara.Game.count;
import static com.ixdara.Game.state;
import static com.ixdara.core.Timeline.t;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AnomalyTest {
    /** The host at 0.5 64 0.5 facing +z, with the anomaly just built. */
    private static Game built() throws Exception {
        // t(24, 0) - 1 is 28799 ticks with events 1 to 12 done, so the single play tick reaches
        // 28800, event 13's time.
        Game g = new Game(at(t(24, 0) - 1, 12));
        String out = g.run("join", "play 1");
        assertEquals(6, count(out, "added armor stand"));
        assertTrue(out.contains("added armor stand at 0.6 63.6 -14.5"), out);   // 15 behind
        assertEquals(1, state().anomaly);
        return g;
    }

    @Test
    void vanishesWithItsReaction() throws Exception {
        // Each row holds a command and two texts the output must show: yaw 180 faces the stands,
        // the teleport brings the host within 7.5 blocks of them, 4799 idle ticks run out their
        // time, and dim takes the host to the nether, where no sound is expected.
        String[][] cases = {
                {"look 180 0", "sound minecraft:entity.enderman.stare at", "hud: glitch bars (8)"},
                {"tp 0.5 64 -7", "sound minecraft:entity.enderman.teleport at", "hud: glitch bars (5)"},
                {"wait 4799", "sound minecraft:ambient.cave at", "65.9 -14.5"},
                {"dim", "removed armor stand", "removed armor stand"}};
        for (String[] c : cases) {
            Game g = built();
            String out = g.run(c[0], "play 1");
            assertEquals(6, count(out, "removed armor stand"), c[0]);
            assertTrue(out.contains(c[1]) && out.contains(c[2]), out);
            assertEquals(c[0].equals("dim") ? 0 : 1, count(out, "sound"), out);
            assertEquals(2, state().anomaly);
            g.run("leave");
        }
    }

    @Test
    void aSeededAnomalyComesBack200TicksAfterARejoin() throws Exception {
        Game g = built();
        g.run("leave", "join", "play 199");
        assertEquals(6, count(g.run("play 1"), "added armor stand"));
    }

    @Test
    void strayStandsAreSweptAfter80And900Ticks() throws Exception {
        Game g = new Game(null);
        // Only the stand tagged ixdara.anomaly is swept; the one tagged other must outlast all
        // 2900 ticks, so one "removed" line is expected.
        g.run("summon 3 64 3 ixdara.anomaly", "summon 4 64 3 other", "join", "play 79");
        assertEquals(1, count(g.run("play 1"), "removed armor stand at 3.0 64.0 3.0"));
        // 80 + 819 + 1 puts the second sweep on tick 900 after the join.
        g.run("summon 5 64 5 ixdara.anomaly", "play 819");
        String out = g.run("play 1", "play 2000");
        assertEquals(1, count(out, "removed armor stand at 5.0 64.0 5.0"));
        assertEquals(1, count(out, "removed"));
    }
}
