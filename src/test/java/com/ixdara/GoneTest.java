/*
 * Checks the "you were gone" line shown 260 ticks after a join, and how Fx.span words a duration.
 */
package com.ixdara;

import static com.ixdara.Game.at;
import static com.ixdara.core.Timeline.t;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdara.core.Fx;
import com.ixdara.core.State;
import java.time.Instant;
import org.junit.jupiter.api.Test;

class GoneTest {
    /**
     * Saves a run at ticks with no events done and a save time goneSeconds back, checks that 259
     * played ticks say nothing, and returns the 260th tick's output.
     */
    private static String rejoin(long ticks, long goneSeconds) throws Exception {
        State s = at(ticks, 0);
        s.savedAtEpoch = Instant.now().getEpochSecond() - goneSeconds;
        Game g = new Game(s);
        assertFalse(g.run("join", "play 259").contains("gone"));
        return g.run("play 1");
    }

    @Test
    void toldHowLongTheHostWasGone260TicksAfterTheJoin() throws Exception {
        // t(1, 45) is 2100, so 2100 + 260 stays below event 1 at 2400; 7300 s is under a day but
        // not under an hour, and 7300 / 3600 gives 2 hours.
        assertTrue(rejoin(t(1, 45), 7300).contains("action bar: (gray) you were gone 2 hours."));
        assertFalse(rejoin(t(1, 45), 30).contains("gone"));     // under 45 s
        assertFalse(rejoin(t(1, 44), 7300).contains("gone"));   // under 1:45 of play
    }

    @Test
    void spanNamesTheLargestWholeUnit() {
        assertEquals("45 seconds", Fx.span(45));
        // 119 is below 3600 but not below 60, so the loop stops at minutes and 119 / 60 gives the
        // singular 1.
        assertEquals("1 minute", Fx.span(119));
        assertEquals("1 hour", Fx.span(3600));
        assertEquals("2 days", Fx.span(2 * 86400 + 5));
    }
}
