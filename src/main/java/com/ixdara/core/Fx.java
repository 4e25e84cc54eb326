package com.ixdara.core;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/** Small shared effects and formatting. */
public final class Fx {
    /**
     * Largest unit first. span walks down until a unit fits and stops at seconds, so 0 or a
     * negative count still gets a unit.
     */
    private static final long[] UNIT_SECONDS = {86400, 3600, 60, 1};
    private static final String[] UNIT_NAMES = {"day", "hour", "minute", "second"};

    private Fx() {
    }

    public static String osName() {
        return System.getProperty("os.name", "unknown");
    }

    /** Ticks as m:ss, e.g. "12:05". */
    public static String mmss(long ticks) {
        // 20 ticks a second, and a partial second is dropped, so 1219 ticks is 60 s, shown as
        // "1:00".
        long sec = ticks / 20;
        return String.format(Locale.ROOT, "%d:%02d", sec / 60, sec % 60);
    }

    /** The largest whole unit, singular for 1: "45 seconds", "1 minute", "3 hours", "2 days". */
    public static String span(long seconds) {
        int i = 0;
        while (i < UNIT_SECONDS.length - 1 && seconds < UNIT_SECONDS[i]) i++;
        // Division floors, so 119 s is "1 minute" and 7300 s is "2 hours".
        long n = seconds / UNIT_SECONDS[i];
        return n + " " + UNIT_NAMES[i] + (n == 1 ? "" : "s");
    }

    public static void actionBar(class_3222 player, class_2561 text) {
        player.method_7353(text, true);
    }

    /** Plays the sound at that point of the player's world, where the player hears it. */
    public static void play(class_3222 player, String soundId, double x, double y, double z, float volume, float pitch) {
        player.method_51469().method_43128(null, x, y, z, class_3414.method_47908(new class_2960(soundId)),
                class_3419.field_15256, volume, pitch);
    }

    /** The unit vector the player faces, level with the ground: yaw 0 faces +z, yaw 90 faces -x. */
    public static class_243 forward(class_3222 player) {
        // Yaw 180 gives about (0, 0, -1), facing -z.
        double yaw = Math.toRadians(player.method_36454());
        return new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
    }
}
