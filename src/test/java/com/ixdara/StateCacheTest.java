/*
 * Round-trips a State through the cache file and checks that a broken or missing file gives a
 * fresh State.
 */
package com.ixdara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdara.core.State;
import com.ixdara.core.StateCache;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class StateCacheTest {
    @Test
    void roundTripInPlainJson_missingOrBrokenGivesANewState() throws Exception {
        State s = Game.at(1234, 5);
        s.loads = 3;
        s.anomaly = 1;
        s.note = "it came back.";
        // The Game constructor deletes the cache and saves s before starting the host.
        new Game(s);
        State back = StateCache.load();
        assertEquals(1234, back.ticks);
        assertEquals(3, back.loads);
        assertEquals(1, back.anomaly);
        assertEquals(Game.upTo(5), back.fired);
        // Pretty printing writes "key": value, so the note reads as plain text in the file.
        assertTrue(Files.readString(Game.CACHE).contains("\"note\": \"it came back.\""));

        // Truncated JSON makes Gson throw; load() catches it and gives a fresh State with 0 ticks.
        Files.writeString(Game.CACHE, "{\"ticks\": 12, \"fired\": [");
        assertEquals(0, StateCache.load().ticks);
        Files.delete(Game.CACHE);
        assertEquals(0, StateCache.load().loads);
    }
}
