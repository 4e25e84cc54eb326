package com.ixdara.core;

import com.ixdara.net.Glitch;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** The run's events in timeline order, and the reaction when the anomaly vanishes. */
public final class Timeline {
    private Timeline() {
    }

    /**
     * DECLINED leaves the event to be tried again; TimelineTest shows the retry 20 ticks later.
     */
    public enum Result { DONE, DECLINED }

    public interface Action {
        /**
         * last marks the final try in an event's window, when the anomaly is forced.
         */
        Result run(Director dir, class_3222 player, boolean last);
    }

    /**
     * One event: it runs at {@code at} ticks of active play; with a {@code window} (-1 for none) it
     * is retired once that many ticks have passed without it. {@code %os%} in the note is the OS name.
     */
    public record Ev(int id, int at, int window, Action action, String note) {}

    /** Minutes and seconds as ticks. */
    public static int t(int min, int sec) {
        // 20 ticks a second, so t(21, 30) is 1290 s, or 25800 ticks.
        return (min * 60 + sec) * 20;
    }

    /**
     * Ids and times rise together, and overdue events fire one a tick in this order. Event 13's
     * 3-minute window starts at 24:00 and retires it after 27:00.
     */
    public static final List<Ev> EVENTS = List.of(
            new Ev(1, t(2, 0), -1, (d, p, l) -> behind(p, "ambient.cave", 12), "session on %os%. it is alone."),
            new Ev(2, t(4, 0), -1, (d, p, l) -> steps(d, p, 6, 3, 8), null),
            new Ev(3, t(6, 0), -1, (d, p, l) -> glitch(p, 1, 3), null),
            new Ev(4, t(8, 0), -1, (d, p, l) -> behind(p, "block.chest.open", 5), null),
            new Ev(5, t(10, 0), -1, (d, p, l) -> say(p, "still here."), "it came back."),
            new Ev(6, t(12, 0), -1, (d, p, l) -> glitch(p, 1, 10), null),
            new Ev(7, t(14, 0), -1, (d, p, l) -> steps(d, p, 3, 5, 6), null),
            new Ev(8, t(16, 0), -1, (d, p, l) -> say(p, "don't turn around."), null),
            new Ev(9, t(18, 0), -1, (d, p, l) -> behind(p, "entity.warden.heartbeat", 2), null),
            new Ev(10, t(20, 0), -1, (d, p, l) -> glitch(p, 2, 20), "it heard me."),
            new Ev(11, t(21, 30), -1, (d, p, l) -> behind(p, "block.wooden_door.close", 4), null),
            new Ev(12, t(23, 0), -1, (d, p, l) -> say(p, "i kept your place."), null),
            new Ev(13, t(24, 0), t(3, 0), Timeline::anomaly, "i am behind it."),
            new Ev(14, t(32, 0), -1, Timeline::ending, "i kept its place. it is still here."));

    /** The sound {@code n} blocks back from the player, at the player's height. */
    private static Result behind(class_3222 p, String sound, double n) {
        // Position minus forward times n. Facing +z from 0.5 64 0.5, n 12 puts the sound at 0.5 64
        // -11.5.
        class_243 at = p.method_19538().method_1020(Fx.forward(p).method_1021(n));
        Fx.play(p, sound, at.field_1352, at.field_1351, at.field_1350, 1f, 1f);
        return Result.DONE;
    }

    /** Footsteps {@code n} behind, {@code times} times, {@code gap} ticks apart, following the player. */
    private static Result steps(Director d, class_3222 p, double n, int times, int gap) {
        // Each step is scheduled on its own, with the first at 0 ticks, and places itself behind
        // the player it is given when it runs.
        for (int i = 0; i < times; i++) d.later(i * gap, q -> behind(q, "block.gravel.step", n));
        return Result.DONE;
    }

    private static Result glitch(class_3222 p, int intensity, int ticks) {
        Glitch.send(p, intensity, ticks);
        return Result.DONE;
    }

    private static Result say(class_3222 p, String line) {
        Fx.actionBar(p, class_2561.method_43470(line).method_27692(class_124.field_1080));
        return Result.DONE;
    }

    /** Event 13: the anomaly; declined while no spot can be found, forced in the window's last ticks. */
    private static Result anomaly(Director d, class_3222 p, boolean last) {
        // A failed spawn leaves the state as it was, so a later try starts clean.
        if (!d.anomaly().trySpawn(p, last)) return Result.DECLINED;
        // Seeded: AnomalyTest shows a seeded anomaly coming back after a rejoin.
        d.state().anomaly = 1;
        return Result.DONE;
    }

    /** Event 14: the player is trapped for good; the intensity 3 glitch marks the ending seen. */
    private static Result ending(Director d, class_3222 p, boolean last) {
        // Set first. Director keeps re-applying the trap while this is true, and the clock stops
        // counting.
        d.state().trapped = true;
        Trap.apply(p);
        // 400 ticks is also the longest a glitch packet may last, as HudTest shows.
        Glitch.send(p, 3, 400);
        Fx.play(p, "entity.warden.heartbeat", p.method_23317(), p.method_23318(), p.method_23321(), 1f, 0.8f);
        return Result.DONE;
    }

    /** The reaction where the anomaly vanished. */
    public static void onVanish(Director d, class_3222 p, Anomaly.Vanish v) {
        switch (v.cause()) {
            case LOOK -> {
                Fx.play(p, "entity.enderman.stare", v.x(), v.y(), v.z(), 1f, 1f);
                Glitch.send(p, 2, 30);
            }
            case NEAR -> {
                Fx.play(p, "entity.enderman.teleport", v.x(), v.y(), v.z(), 1f, 1f);
                Glitch.send(p, 1, 8);
            }
            case TIMEOUT -> Fx.play(p, "ambient.cave", v.x(), v.y(), v.z(), 1f, 1f);
            // A dimension change plays nothing, which AnomalyTest's dim case expects.
            case LOST -> { }
        }
    }
}
