package com.ixdara.client;

import com.ixdara.net.Glitch;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_156;
import net.minecraft.class_332;

/**
 * Client-side visual corruption. The server sends a tiny packet which the client turns into a brief
 * HUD overlay of black bars.
 *
 * <p>Rendering is wrapped so a rendering hiccup can never touch the game. Worst case the
 * effect disappears. The title screen renderer is {@link TitleGlitch}.
 */
@Environment(EnvType.CLIENT)
public final class HudGlitch {
    private HudGlitch() {
    }

    /**
     * These are written on the client thread and read by the HUD renderer; volatile keeps those
     * reads current.
     */
    private static volatile int remaining;
    private static volatile int intensity = 1;
    private static volatile boolean endedSeen;

    /** True once an intensity 3 glitch has reached this client (drives the title screen). */
    public static boolean endedSeen() {
        return endedSeen;
    }

    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(Glitch.CHANNEL, (client, handler, buf, sender) -> {
            int inten = buf.method_10816();
            int dur = buf.method_10816();
            // The packet is read where it arrives, but the state change is handed to the client
            // thread through execute.
            client.execute(() -> trigger(inten, dur));
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (remaining > 0) remaining--;
        });
        HudRenderCallback.EVENT.register(HudGlitch::render);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> remaining = 0);
    }

    private static void trigger(int inten, int dur) {
        // Intensity is clamped to 1..3 and duration to 1..400 ticks. A longer glitch that is
        // already running is never shortened.
        intensity = Math.max(1, Math.min(3, inten));
        remaining = Math.max(remaining, Math.max(1, Math.min(400, dur)));
        // This checks the raw value, so any intensity of 3 or more marks the ending as seen.
        if (inten >= 3) endedSeen = true;
    }

    private static void render(class_332 ctx, float tickDelta) {
        int rem = remaining;
        if (rem <= 0) return;
        try {
            int w = ctx.method_51421();
            int h = ctx.method_51443();
            int inten = intensity;
            // The seed changes every 45 ms and with each remaining tick, so the bars hold for a
            // few frames instead of reshuffling every frame.
            Random rng = new Random((class_156.method_658() / 45) * 31 + rem);
            int bars = 2 + inten * 3;
            for (int i = 0; i < bars; i++) {
                int bh = 1 + rng.nextInt(2 + inten * 7);
                // Math.max(1, ...) keeps nextInt's bound positive on tiny or zero-size screens.
                int y = rng.nextInt(Math.max(1, h - bh));
                int x1 = rng.nextInt(Math.max(1, w / 3));
                int x2 = w - rng.nextInt(Math.max(1, w / 3));
                int color = (rng.nextInt(8) == 0) ? 0xFF202020 : 0xFF000000;
                ctx.method_25294(x1, y, x2, y + bh, color);
            }
            if (inten >= 3 && rng.nextInt(3) == 0) {
                ctx.method_25294(0, 0, w, h, 0xFF000000);
            }
        } catch (Throwable t) {
            // Any rendering failure ends the glitch instead of propagating into the game.
            remaining = 0;
        }
    }
}
