package com.ixdara.client;

import com.ixdara.core.Fx;
import com.ixdara.core.StateCache;

import java.util.Locale;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_4587;

/**
 * Overlay drawn on the title screen once the ending has been seen: a dark washout that
 * tears, short bursts of noise text with a large phrase, and a tiny stale-cache watermark.
 */
@Environment(EnvType.CLIENT)
public final class TitleGlitch {
    private TitleGlitch() {
    }

    /**
     * This is set after the first draw failure. The overlay then stays off for the rest of the
     * client session.
     */
    private static boolean broken;

    public static void init() {
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            // Only the title screen gets the overlay, and only once the ending was seen live or is
            // recorded in the state cache.
            if (broken || !(screen instanceof class_442)) return;
            if (!HudGlitch.endedSeen() && !StateCache.peekEnded()) return;

            ScreenEvents.afterRender(screen).register((s, ctx, mx, my, dt) ->
                    draw(ctx, s.field_22789, s.field_22790));
        });
    }

    private static final String NOISE = "#@%&$?!/\\|<>+=*~^";

    private static String phrase(long cy) {
        String[] all = {"YOU LEFT", "I KEPT YOUR PLACE", Fx.osName().toUpperCase(Locale.ROOT),
                "COME BACK", "RESUME?", "STILL HERE"};
        // floorMod keeps the index in range even for a negative cycle number.
        return all[Math.floorMod(cy, all.length)];
    }

    private static void draw(class_332 ctx, int w, int h) {
        if (broken) return;
        // One boundary for everything: a client-side rendering fault must never
        // become an end-user crash report. Worst case the menu just renders clean.
        try {
            doDraw(ctx, w, h);
        } catch (Throwable t) {
            broken = true;
        }
    }

    private static void doDraw(class_332 ctx, int w, int h) {
        class_327 tr = class_310.method_1551().field_1772;
        long now = class_156.method_658();
        // A burst once every 2.6 seconds for a few hundred ms; the rest of the time the
        // menu sits under a dark washout. A burst lasts several consecutive frames.
        long cy = now / 2600L;
        // Seeding from the 2.6 s cycle number keeps the burst length fixed for the whole cycle, at
        // 140 to 459 ms.
        Random wrng = new Random(cy * -7046029254386353131L + 7);
        boolean wipe = (now % 2600L) < 140 + wrng.nextInt(320);

        // Only the alpha is set. At 0x78 during a burst the menu shows through; at 0xF2 it is
        // nearly hidden.
        ctx.method_25294(0, 0, w, h, (wipe ? 0x78 : 0xF2) << 24);

        // Tears: a handful of bands per 70ms window during a burst, rarely one otherwise.
        Random rng = new Random((now / 70) * -4417276706812531889L + 13);
        int tears = wipe ? (8 + rng.nextInt(12)) : (rng.nextInt(6) == 0 ? 1 : 0);
        for (int i = 0; i < tears; i++) {
            int bh = 1 + rng.nextInt(wipe ? 14 : 4);
            int y = rng.nextInt(Math.max(1, h - bh));
            int x1 = rng.nextInt(Math.max(1, w / 2));
            // Each tear is at least 20 pixels wide.
            int x2 = x1 + 20 + rng.nextInt(Math.max(1, w - x1));
            int pick = rng.nextInt(10);
            int color = pick < 5 ? 0xFF000000
                    : pick < 7 ? 0xFF5A0000
                    : pick < 9 ? 0xFF1B1B1B
                    : 0xFFD8D8D8;
            ctx.method_25294(x1, y, x2, y + bh, color);
        }

        if (wipe) {
            // A few lines of noise, then one phrase at a random scale inside a push/pop.
            int rows = 3 + rng.nextInt(5);
            for (int i = 0; i < rows; i++) {
                StringBuilder sb = new StringBuilder();
                int n = 6 + rng.nextInt(30);
                for (int k = 0; k < n; k++) sb.append(NOISE.charAt(rng.nextInt(NOISE.length())));
                ctx.method_51433(tr, sb.toString(), rng.nextInt(Math.max(1, w - 120)),
                        rng.nextInt(Math.max(1, h - 10)), 0xFF4A0000, false);
            }
            int scale = 2 + rng.nextInt(3);
            class_4587 mat = ctx.method_51448();
            // Push/pop confines the scale to the phrase. Without the pop, the watermark and later
            // drawing would also be scaled.
            mat.method_22903();
            mat.method_22905(scale, scale, 1f);
            // Coordinates are divided by the scale because the matrix multiplies them back. For
            // example, scale 3 on width 600 gives x 100, which is drawn at 300, the centre.
            ctx.method_25300(tr, phrase(cy), (w / (2 * scale)),
                    (h / (3 * scale)) + rng.nextInt(5) - 2, 0xFFB00000);
            mat.method_22909();
        }

        ctx.method_51433(tr, ".opt_state_cache", 6, h - 12, 0xFF3A0000, false);
    }
}
