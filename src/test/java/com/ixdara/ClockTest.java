/*
 * Checks which ticks the saved clock counts: played survival ticks and the first idle ones, but
 * none in creative and none once the run is trapped.
 */
package com.ixdara;

import static com.ixdara.Game.at;
import static com.ixdara.Game.state;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixdara.core.State;
import org.junit.jupiter.api.Test;

class ClockTest {
    @Test
    void onlyActiveSurvivalPlayCounts() throws Exception {
        Game g = new Game(null);
        g.run("join", "play 100", "wait 2000", "leave");
        assertEquals(100 + 1799, state().ticks);    // 90 s without input, then away

        // The mode stays on the player object across leave and join, so creative holds until the
        // next mode command; its 300 ticks add nothing.
        g.run("join", "mode creative", "play 300", "leave");
        assertEquals(1899, state().ticks);

        g.run("join", "mode survival", "play 300", "leave");
        assertEquals(2199, state().ticks);
    }

    @Test
    void theTrapFreezesTheClock() throws Exception {
        State s = at(50_000, 14);
        s.trapped = true;
        Game g = new Game(s);
        g.run("join", "play 300", "leave");
        assertEquals(50_000, state().ticks);
    }
}
