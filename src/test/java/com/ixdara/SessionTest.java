/*
 * Checks the saved session counters: host joins counted and saved at once, the clock saved every
 * 100 ticks, and the anomaly taken away on leave and on stop.
 */
package com.ixdara;

import static com.ixdara.Game.at;
import static com.ixdara.Game.count;
import static com.ixdara.Game.state;
import static com.ixdara.core.Timeline.t;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SessionTest {
    @Test
    void hostJoinIsCountedAndSavedAtOnce_guestIgnored() throws Exception {
        Game g = new Game(null);
        // A guest's join and 100 ticks leave loads at 0; only the name host counts.
        g.run("join guest", "play 100");
        assertEquals(0, state().loads);
        g.run("join");
        assertEquals(1, state().loads);
        g.run("leave", "join");
        assertEquals(2, state().loads);
    }

    @Test
    void savedEvery100Ticks() throws Exception {
        Game g = new Game(null);
        g.run("join", "play 99");
        // The join saved 0 ticks at once, and 99 ticks fall short of the next save.
        assertEquals(0, state().ticks);
        g.run("play 1");
        assertEquals(100, state().ticks);
    }

    @Test
    void leaveAndStopSaveAndTakeTheAnomalyAway() throws Exception {
        Game g = new Game(at(t(24, 0) - 1, 12));
        // From 28799 the first tick is event 13's and builds the stands; 150 ticks give t(24, 0) +
        // 149 on leave.
        g.run("join", "play 150");
        String out = g.run("leave");
        assertEquals(6, count(out, "removed armor stand"));
        assertEquals(t(24, 0) + 149, state().ticks);

        g.run("join", "play 250");  // the seeded anomaly is back after 200 ticks
        out = g.run("stop");
        assertEquals(6, count(out, "removed armor stand"));
        // 149 + 250 = 399 ticks past t(24, 0), saved by the stop.
        assertEquals(t(24, 0) + 399, state().ticks);
    }
}
