/*
 * Sends glitch packets straight to the host's client and reads the HUD lines, which the host
 * prints only when bars appear or clear.
 */
package com.ixdara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdara.client.HudGlitch;
import com.ixdara.net.Glitch;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class HudTest {
    @Test
    void glitchPacketsAreClampedAndNeverShortened() throws Exception {
        Game g = new Game(null);
        // Creative mode stops the clock, as ClockTest shows, so no timed event adds a glitch here.
        g.run("join", "mode creative");
        class_3222 host = g.host.players.get("host");

        Glitch.send(host, 1, 100);
        assertEquals("hud: glitch bars (5)\n", g.run("wait 50"));
        Glitch.send(host, 2, 5);                       // shorter than what is left
        // The first packet's 100 ticks still rule: 50 have passed, 49 more show no change and the
        // 50th clears.
        assertEquals("", g.run("wait 49"));
        assertEquals("hud: clear\n", g.run("wait 1"));
        assertFalse(HudGlitch.endedSeen());

        Glitch.send(host, 9, 100_000);                 // intensity 3, 400 ticks at most
        assertTrue(g.run("wait 399").startsWith("hud: glitch bars (1"));
        assertEquals("hud: clear\n", g.run("wait 1"));
        // The clamped intensity 3 glitch is what sets endedSeen.
        assertTrue(HudGlitch.endedSeen());
    }
}
