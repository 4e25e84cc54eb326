package com.ixdara.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2379;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;

/** The anomaly: a cluster of invisible armor stands behind the player that vanishes when seen. */
public final class Anomaly {
    /** Scoreboard tag on exactly the stands we own. Also a sweep marker for strays. */
    static final String TAG = "ixdara.anomaly";

    /**
     * This is the spawn distance behind the player, in blocks.
     */
    private static final double DISTANCE = 15.0;

    /** Why the anomaly ended. */
    public enum Cause { LOOK, NEAR, TIMEOUT, LOST }

    /** How a vanish ended, with where it happened. */
    public record Vanish(Cause cause, double x, double y, double z) {}
    /** It vanishes when the player comes within this distance of any piece. */
    private static final double NEAR_RADIUS = 8.0;
    /** Looks within 22 degrees of the anomaly count. */
    private static final double LOOK_COS = Math.cos(Math.toRadians(22.0));
    /** Looks from farther than this are ignored. */
    private static final double SIGHT_MAX = 96.0;
    /** Safety valve: about four minutes of waiting to be seen. */
    private static final int MAX_AGE = 20 * 60 * 4;

    /** Offsets of the six stands from the base point. */
    private static final double[][] REST = {
            {0.0, -0.45, 0.0}, {0.7, 0.1, 0.35}, {-0.7, 0.6, -0.35},
            {0.35, 1.1, -0.7}, {-0.35, 1.6, 0.7}, {0.0, 2.1, 0.0}
    };

    /**
     * An empty list means there is no live anomaly; isActive and tick rely on this.
     */
    private final List<class_1531> parts = new ArrayList<>(REST.length);
    private final Random rng = new Random();
    private class_3218 world;
    private class_243 base = class_243.field_1353;
    private int age;

    public boolean isActive() {
        return !parts.isEmpty();
    }

    /**
     * Finds a clear patch of ground about {@value #DISTANCE} blocks behind the player and
     * builds it there. When {@code force} is set, it settles for the first ground found, or
     * a point straight behind the player, rather than never show.
     */
    public boolean trySpawn(class_3222 player, boolean force) {
        // Clearing first means a failed attempt leaves no anomaly behind.
        clear();
        class_3218 sw = player.method_51469();
        class_243 backward = Fx.forward(player).method_1021(-1);
        // Try dead astern first, then angle outward a little at a time.
        double[] angles = {0, 14, -14, 28, -28, 42, -42};
        class_243 spot = null;
        class_243 anywhere = null;
        for (double deg : angles) {
            double r = Math.toRadians(deg);
            // This rotates the backward vector in the horizontal plane by deg.
            double dx = backward.field_1352 * Math.cos(r) - backward.field_1350 * Math.sin(r);
            double dz = backward.field_1352 * Math.sin(r) + backward.field_1350 * Math.cos(r);
            double x = player.method_23317() + dx * DISTANCE;
            double z = player.method_23321() + dz * DISTANCE;
            // The ground search starts at the player's block height.
            Integer y = groundY(sw, x, z, class_3532.method_15357(player.method_23318()));
            if (y == null) continue;
            class_243 pos = new class_243(x, y, z);
            // The first ground found is kept as the fallback for forced spawns, even if it is
            // hidden from view.
            if (anywhere == null) anywhere = pos;
            // Prefer a spot in clear line of sight from the player's eyes.
            if (unobstructed(sw, player, player.method_33571(), pos.method_1031(0, 1.9, 0))) {
                spot = pos;
                break;
            }
        }
        if (spot == null) {
            if (!force) return false;
            // No visible spot, so use the first ground found, or straight behind the player.
            spot = anywhere != null ? anywhere
                    : new class_243(player.method_23317() + backward.field_1352 * DISTANCE, player.method_23318(),
                            player.method_23321() + backward.field_1350 * DISTANCE);
        }
        spawn(sw, spot);
        // spawn may fail partway and clear everything, so success is judged by the parts list.
        return !parts.isEmpty();
    }

    /** Builds the six pieces at {@code at}. */
    private void spawn(class_3218 sw, class_243 at) {
        world = sw;
        base = at;
        age = 0;
        for (double[] rest : REST) {
            class_1531 stand = new class_1531(sw,
                    at.field_1352 + rest[0], at.field_1351 + rest[1], at.field_1350 + rest[2]);
            stand.method_5648(true);
            stand.method_5875(true);
            stand.method_5684(true);
            stand.method_5803(true);
            stand.method_5780(TAG);
            stand.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8281));
            stand.method_6919(randomAngle());
            // If the world rejects any stand, the ones already added are removed, so the anomaly
            // is never partial.
            if (!sw.method_8649(stand)) {
                clear();
                return;
            }
            parts.add(stand);
        }
    }

    /**
     * Jitter, check its nerves, judge whether it is being looked at.
     * Returns the vanish reason the moment there is one, otherwise {@code null}.
     */
    public Vanish tick(class_3222 player) {
        if (parts.isEmpty()) return null;
        // Changing dimension ends the anomaly as LOST, with zero coordinates.
        if (player.method_51469() != world) {
            clear();
            return new Vanish(Cause.LOST, 0, 0, 0);
        }
        for (class_1531 p : parts) {
            // A stand removed by anything else also ends it as LOST.
            if (p.method_31481()) {
                clear();
                return new Vanish(Cause.LOST, 0, 0, 0);
            }
        }
        age++;
        class_243 chest = base.method_1031(0, 1.9, 0);

        // Reflex first: some things will not be seen too close.
        double nearest = Double.MAX_VALUE;
        for (class_1531 p : parts) nearest = Math.min(nearest, player.method_5858(p));
        // This compares squared distances, so 8 blocks becomes 64.
        if (nearest <= NEAR_RADIUS * NEAR_RADIUS) return vanish(Cause.NEAR, chest);

        // Then the gaze.
        class_243 eye = player.method_33571();
        class_243 to = chest.method_1020(eye);
        double d = to.method_1033();
        // The direction check is skipped when eye and chest coincide, which avoids dividing by
        // nearly zero.
        if (d > 0.001 && d <= SIGHT_MAX) {
            // The dot product of two unit vectors is the cosine of the angle between them.
            double look = player.method_5828(1f).method_1026(to.method_1021(1.0 / d));
            if (look >= LOOK_COS && unobstructed(world, player, eye, chest)) {
                return vanish(Cause.LOOK, chest);
            }
        }

        // MAX_AGE is 20*60*4 = 4800 ticks.
        if (age >= MAX_AGE) return vanish(Cause.TIMEOUT, chest);
        jitter();
        return null;
    }

    /** Twitches the pieces around their rest offsets; it stays at its base point. */
    private void jitter() {
        // Every 17 ticks one piece jumps further than the rest.
        boolean tear = age % 17 == 0;
        // torn cycles through pieces 0..5, advancing one piece every 17 ticks.
        int torn = (age / 17) % REST.length;
        for (int i = 0; i < parts.size(); i++) {
            class_1531 p = parts.get(i);
            double[] rest = REST[i];
            double amp = (tear && i == torn) ? 0.9 : 0.12;
            // The offset on each axis is uniform in -amp..amp around the rest point, not the last
            // position, so the pieces never drift.
            double x = base.field_1352 + rest[0] + (rng.nextDouble() - 0.5) * 2 * amp;
            double y = base.field_1351 + rest[1] + (rng.nextDouble() - 0.5) * 2 * amp;
            double z = base.field_1350 + rest[2] + (rng.nextDouble() - 0.5) * 2 * amp;
            p.method_5814(x, y, z);
            p.method_6919(randomAngle());
        }
    }

    private class_2379 randomAngle() {
        return new class_2379(rng.nextFloat() * 360f, rng.nextFloat() * 360f, rng.nextFloat() * 360f);
    }

    /** The vanish: report the cause and where it happened, then clear. */
    private Vanish vanish(Cause cause, class_243 at) {
        Vanish v = new Vanish(cause, at.field_1352, at.field_1351, at.field_1350);
        clear();
        return v;
    }

    /** Takes the stands out of the world and forgets them. Safe to call any time. */
    public void clear() {
        for (class_1531 p : parts) {
            if (!p.method_31481()) p.method_31472();
        }
        parts.clear();
        world = null;
    }

    /** Removes tagged anomaly stands within 160 blocks of the player that are not tracked here. */
    public void purgeStray(class_3222 player) {
        try {
            class_3218 sw = player.method_51469();
            class_238 area = new class_238(player.method_24515()).method_1014(160);
            List<class_1531> strays = sw.method_8390(class_1531.class,
                    area, s -> s.method_5752().contains(TAG) && !parts.contains(s));
            for (class_1531 s : strays) s.method_31472();
        } catch (Throwable ignored) {
            // Housekeeping must never be what breaks a join.
        }
    }

    // ---- world probing -------------------------------------------------------------

    /**
     * Finds the floor at or near {@code startY} for the given column: the first empty cell
     * with two empty cells above it and solid ground under its feet. Searches alternately
     * up and down from the hint, up to ten blocks each way; {@code null} if the column is
     * not loaded or nothing fits.
     */
    private static Integer groundY(class_3218 sw, double x, double z, int startY) {
        int bx = class_3532.method_15357(x), bz = class_3532.method_15357(z);
        // The column is rejected unless the start position passes the loaded check.
        if (!sw.method_22340(new class_2338(bx, startY, bz))) return null;
        for (int k = 0; k <= 20; k++) {
            // dy runs 0, +1, -1, +2, -2, ... up to +10 and -10 as k goes from 0 to 20.
            int dy = k == 0 ? 0 : (k % 2 == 1 ? (k + 1) / 2 : -(k / 2));
            int y = startY + dy;
            // Three empty cells give room for the stack, and a cell that is not free below gives
            // it a floor.
            if (free(sw, bx, y, bz) && free(sw, bx, y + 1, bz) && free(sw, bx, y + 2, bz)
                    && !free(sw, bx, y - 1, bz)) {
                return y;
            }
        }
        return null;
    }

    private static boolean free(class_3218 sw, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        return sw.method_8320(pos).method_26220(sw, pos).method_1110();
    }

    /** True if nothing solid sits between the two points. */
    private static boolean unobstructed(class_3218 sw, class_3222 player, class_243 from, class_243 to) {
        // A MISS result means the ray reached the target without hitting a block.
        return sw.method_17742(new class_3959(from, to,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player))
                .method_17783() == class_239.class_240.field_1333;
    }
}
