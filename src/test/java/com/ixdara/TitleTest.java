/*
 * Checks the title overlay: plain with no cache, drawn once the cache holds an ended run, and
 * never hooked onto another screen.
 */
package com.ixdara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixdara.core.State;
import com.ixdara.core.StateCache;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class TitleTest {
    @Test
    void overlayOnlyOnTheTitleScreenAfterTheEnding() throws Exception {
        Game g = new Game(null);
        assertEquals("title screen: plain\n", g.run("title"));

        State ended = new State();
        ended.trapped = true;
        StateCache.save(ended);                        // a restarted client reads the cache
        // The overlay's text names the cache file.
        assertTrue(g.run("title").contains(".opt_state_cache"));

        class_437 other = new class_437();
        // A plain screen opened at the host's 427 by 240 size must get no after-render listener.
        ScreenEvents.AFTER_INIT.listeners.forEach(l -> l.afterInit(class_310.method_1551(), other, 427, 240));
        assertTrue(ScreenEvents.afterRender(other).listeners.isEmpty());
    }
}
