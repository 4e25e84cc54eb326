/*
 * Runs event 14 from a save one tick before 32:00 and checks the ending: effects, heartbeat at the
 * host, glitch and note, the trap kept up while playing and after a rejoin, and the title overlay.
 */
package com.ixdara;

import static com.ixdara.Game.at;
import static com.ixdara.Game.count;
import static com.ixdara.Game.state;
import static com.ixdara.core.Timeline.t;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class EndingTest {
    @Test
    void theEndingTrapsTheHostForGood() throws Exception {
        // 38399 ticks with events 1 to 13 done; one idle tick reaches event 14, so the ending
        // needs no input.
        Game g = new Game(at(t(32, 0) - 1, 13));
        String out = g.run("join", "wait 1");
        assertTrue(out.contains("effect: slowness 40 ticks, amplifier 6, ambient\neffect: blindness 40 ticks"), out);
        assertTrue(out.contains("sound minecraft:entity.warden.heartbeat at 0.5 64.0 0.5"), out);
        assertTrue(out.contains("hud: glitch bars (1"), out);      // intensity 3: 11 bars, or 12
        assertTrue(state().trapped);
        assertEquals("i kept its place. it is still here.", state().note);

        out = g.run("play 100");                                   // re-applied each second
        // 100 ticks at 20 a second give five slowness lines.
        assertEquals(5, count(out, "slowness"));
        assertEquals(2, count(out, "heartbeat"));

        assertEquals(0, count(g.run("leave", "join", "play 9"), "slowness"));
        assertEquals(1, count(g.run("play 1"), "slowness"));     // 10 ticks after the join

        Files.delete(Game.CACHE);                                 // seen live, without the cache
        // The cache is gone, so the overlay can only come from what the client saw of the
        // intensity 3 glitch.
        assertTrue(g.run("title").contains(".opt_state_cache"));
    }
}
