/*
 * Checks how the timeline fires: on time, one a tick in id order when several are overdue, and
 * only once; then event 13's retry, its forced last try, and its retirement after its window.
 */
package com.ixdara;

import static com.ixdara.Game.at;
import static com.ixdara.Game.count;
import static com.ixdara.Game.state;
import static com.ixdara.Game.upTo;
import static com.ixdara.core.Timeline.t;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdara.core.Fx;
import org.junit.jupiter.api.Test;

class TimelineTest {
    @Test
    void eventsFireOnTimeInOrderOneATickEachOnce() throws Exception {
        Game g = new Game(null);
        // 2399 ticks stay one short of event 1 at t(2, 0) = 2400.
        g.run("join", "play 2399");
        assertTrue(state().fired.isEmpty());
        String out = g.run("play 1");
        // 12 blocks behind a host at z 0.5 facing +z is z -11.5.
        assertTrue(out.contains("sound minecraft:ambient.cave at 0.5 64.0 -11.5"), out);
        assertEquals("session on " + Fx.osName() + ". it is alone.", state().note);

        // t(12, 0) is 14400, at or past events 1 to 6.
        g = new Game(at(t(12, 0), 0));          // five events overdue: one a tick, in order
        out = g.run("join", "play 5");
        assertEquals(upTo(5), state().fired);
        assertEquals("it came back.", state().note);
        assertTrue(out.indexOf("ambient.cave") < out.indexOf("block.chest.open")
                && out.indexOf("block.chest.open") < out.indexOf("action bar: (gray) still here."), out);
        String more = g.run("play 200");
        assertEquals(upTo(6), state().fired);
        assertFalse(more.contains("still here."));
        // Event 2's three footsteps come 8 ticks apart, at 0, 8 and 16 ticks.
        assertEquals(3, count(out + more, "block.gravel.step"));   // its three footsteps
    }

    @Test
    void declinedAnomalyRetriesAfter20TicksAndIsForcedAtTheWindowsEnd() throws Exception {
        // Event 13's window runs t(3, 0) from t(24, 0) and closes at t(27, 0) = 32400, 45 ticks
        // after this save; the five blocks at y 65, z -1 wall off the view behind the host.
        Game g = new Game(at(t(27, 0) - 45, 12));
        g.run("join", "block -2 65 -1", "block -1 65 -1", "block 0 65 -1", "block 1 65 -1", "block 2 65 -1");
        assertEquals(0, count(g.run("play 20"), "added armor stand"));   // no clear view behind
        assertEquals(6, count(g.run("play 1"), "added armor stand"));    // the last try takes any ground
        assertEquals(1, state().anomaly);
    }

    @Test
    void aPassedWindowRetiresEvent13AndTheAnomaly() throws Exception {
        // One tick past the window: event 13 is retired without building stands and the anomaly is
        // marked spent (2).
        Game g = new Game(at(t(27, 0) + 1, 12));
        String out = g.run("join", "play 1", "leave");
        assertEquals(0, count(out, "armor stand"));
        assertEquals(upTo(13), state().fired);
        assertEquals(2, state().anomaly);
    }
}
