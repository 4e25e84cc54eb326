package com.ixdara.core;

import com.ixdara.IxdaRa;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Owns all of the mutable run state and drives everything from the server tick.
 *
 * The clock is active survival play time (AFK time does not count). Timeline events fire
 * in order, each at most once; an event with a window is retired without running once the
 * window has passed. State is saved on join, on leave, every {@link #SAVE_EVERY} ticks and
 * after each event.
 */
public final class Director {
    private static final long SAVE_EVERY = 100;       // every 5 s

    private static final long AFK_LIMIT = 1800;            // 90 s without input = away; the clock stops
    private static final long RETRY_EVERY = 20;            // a declined event retries about once a second

    /** A server-side timer; {@code due} is a session tick number. */
    private record Timed(long due, Consumer<class_3222> fn) {}

    /**
     * The whole state is replaced on join with the cached state.
     */
    private State s = new State();
    private final Anomaly anomaly = new Anomaly();

    private final List<Timed> timers = new ArrayList<>();
    /**
     * The map is keyed by event id. Each value is the session tick before which a declined event
     * is not retried.
     */
    private final Map<Integer, Long> nextTry = new HashMap<>();

    private boolean joined;
    private UUID subject;
    private long session;                 // server ticks since the join
    private long lastActivity;            // session tick of the last real input

    private class_243 lastPos = class_243.field_1353;
    private float lastYaw, lastPitch;
    private int lastSlot = -1;

    private int anomalyRespawn = -1;      // ticks left before respawning a seeded anomaly; -1 when none is pending
    private long lastWarn;                // rate limit for error reporting

    public State state() {
        return s;
    }

    public Anomaly anomaly() {
        return anomaly;
    }

    /** Fires {@code fn} after {@code ticks} of session time. */
    public void later(int ticks, Consumer<class_3222> fn) {
        // A negative delay is treated as 0, so the timer runs on the next tick.
        timers.add(new Timed(session + Math.max(0, ticks), fn));
    }

    // ---- join / leave --------------------------------------------------------------

    public void onJoin(class_3222 player, MinecraftServer server) {
        try {
            if (!server.method_19466(player.method_7334())) {
                return;     // only the host of the server is tracked
            }
            s = StateCache.load();

            // This is the wall-clock seconds since the last save. It is 0 if the state was never
            // saved, and never negative if the clock moved back.
            long wall = s.savedAtEpoch > 0
                    ? Math.max(0, Instant.now().getEpochSecond() - s.savedAtEpoch) : 0;
            boolean back = s.ticks > 0;

            s.loads++;
            subject = player.method_5667();
            joined = true;
            session = 0;
            lastActivity = 0;
            lastSlot = -1;
            // The movement baseline is seeded here, so the join position does not count as input.
            lastPos = player.method_19538();

            timers.clear();
            nextTry.clear();
            // Any anomaly from before is dropped; a seeded one is respawned after a delay.
            anomaly.clear();
            // A seeded anomaly (1) comes back 200 ticks after the join. States 0 and 2 need
            // nothing.
            anomalyRespawn = s.anomaly == 1 ? 10 * 20 : -1;

            // Saving at once persists the incremented load count even if the session ends
            // abruptly.
            saveNow();

            IxdaRa.LOG.info("[ixdara] resumed at {} of active play (session {})",
                    Fx.mmss(s.ticks), s.loads);

            // Housekeeping: sweep orphaned anomaly stands that nothing is tracking.
            later(80, anomaly::purgeStray);
            later(900, anomaly::purgeStray);

            // A trapped player has the trap re-applied shortly after joining.
            if (s.trapped) {
                later(10, Trap::apply);
            } else if (back && wall >= 45 && s.ticks >= Timeline.t(1, 45)) {
                // Tell the player how long they were away.
                String gone = Fx.span(wall);
                later(260, p -> Fx.actionBar(p, class_2561.method_43470("you were gone " + gone + ".")
                        .method_27692(class_124.field_1080)));
            }
        } catch (Throwable t) {
            warn("join", t);
        }
    }

    public void onDisconnect(class_3222 player) {
        try {
            // Only the tracked host's leave ends the run.
            if (!joined || !player.method_5667().equals(subject)) return;
            finish();
        } catch (Throwable t) {
            warn("leave", t);
        }
    }

    public void onStopping(MinecraftServer server) {
        try {
            if (joined) finish();
        } catch (Throwable t) {
            warn("stop", t);
        }
    }

    private void finish() {
        saveNow();
        anomaly.clear();
        timers.clear();
        // joined is cleared only after saveNow, because saveNow does nothing when not joined.
        joined = false;
        subject = null;
    }

    public void saveNow() {
        if (!joined) return;
        s.savedAtEpoch = Instant.now().getEpochSecond();
        StateCache.save(s);
    }

    // ---- tick ----------------------------------------------------------------------

    public void tick(MinecraftServer server) {
        if (!joined) return;
        class_3222 player =
                server.method_3760().method_14602(subject);
        // While the host is missing from the player list the whole tick is skipped, and session
        // does not advance.
        if (player == null) return;
        try {
            // session advances before the timers run, so a timer scheduled with 0 delay during a
            // tick runs on the next tick.
            session++;
            runTimers(player);

            // While trapped, the clock is frozen and no timeline events fire.
            if (s.trapped) {
                tickTrap(player);
            } else if (isActive(player)) {
                s.ticks++;
                fireDue(player);
            }
            // The anomaly ticks whether or not the clock is running.
            tickAnomaly(player);

            // This saves every 100 session ticks, whether or not the clock advanced.
            if (session % SAVE_EVERY == 0) saveNow();
        } catch (Throwable t) {
            warn("tick", t);
        }
    }

    // ---- active time ---------------------------------------------------------------

    /** True while the player is alive in survival and has given input within {@link #AFK_LIMIT} ticks. */
    private boolean isActive(class_3222 p) {
        boolean survival = p.method_5805() && !p.method_14239()
                && p.field_13974.method_14257() == class_1934.field_9215;
        class_243 pos = p.method_19538();
        int slot = p.method_31548().field_7545;
        // Being outside survival counts as input, so going back to survival does not start out as
        // away.
        boolean act = !survival
                || pos.method_1025(lastPos) > 0.0004
                || Math.abs(p.method_36454() - lastYaw) > 0.05f
                || Math.abs(p.method_36455() - lastPitch) > 0.05f
                || slot != lastSlot
                || p.field_6252 || p.method_6115();
        // The baseline is updated every tick, so only change since the last tick counts.
        lastPos = pos; lastYaw = p.method_36454(); lastPitch = p.method_36455(); lastSlot = slot;
        if (act) lastActivity = session;
        // For example, with the last input at session 1000 the player is active through 2799 and
        // away from 2800.
        return survival && (session - lastActivity) < AFK_LIMIT;
    }

    // ---- steps ---------------------------------------------------------------------

    /**
     * Runs the first event whose moment has come, at most one per tick. Events whose
     * window has passed before they could run are retired without running.
     */
    private void fireDue(class_3222 p) {
        for (Timeline.Ev ev : Timeline.EVENTS) {
            if (s.fired.contains(ev.id()) || s.ticks < ev.at()) continue;
            boolean gated = ev.window() >= 0;
            // The window has closed: retire the event without running it.
            if (gated && s.ticks > (long) ev.at() + ev.window()) {
                skip(ev);
                continue;
            }
            // A declined event waits RETRY_EVERY ticks before it is tried again.
            Long again = nextTry.get(ev.id());
            if (again != null && session < again) continue;
            // last is true in the final 40 ticks of a window.
            boolean last = gated && s.ticks > (long) ev.at() + ev.window() - 40;
            Timeline.Result r;
            try {
                r = ev.action().run(this, p, last);
            } catch (Throwable t) {
                warn("event " + ev.id(), t);
                r = Timeline.Result.DONE;   // never wedge the clock on a bad step
            }
            if (r == Timeline.Result.DONE) {
                s.fired.add(ev.id());
                if (ev.note() != null) {
                    s.note = ev.note().replace("%os%", Fx.osName());
                }
                saveNow();
            } else {
                nextTry.put(ev.id(), session + RETRY_EVERY);
            }
            // This returns after any attempt, successful or not, so at most one event is tried per
            // tick, in timeline order.
            return;
        }
    }

    /** Marks an event handled without running it (window policy, retirement). */
    private void skip(Timeline.Ev ev) {
        s.fired.add(ev.id());
        // If event 13 is retired before the anomaly was seeded, the anomaly is retired with it.
        if (ev.id() == 13 && s.anomaly == 0) {
            s.anomaly = 2;
        }
    }

    /** Runs and clears the timers that have come due. */
    private void runTimers(class_3222 p) {
        if (timers.isEmpty()) return;
        List<Timed> due = null;
        var it = timers.iterator();
        while (it.hasNext()) {
            var t = it.next();
            // Due timers are collected first and run afterwards, so a callback that calls later
            // does not change the list mid-iteration.
            if (t.due <= session) {
                if (due == null) due = new ArrayList<>();
                due.add(t);
                it.remove();
            }
        }
        if (due == null) return;
        for (var t : due) {
            try {
                t.fn.accept(p);
            } catch (Throwable e) {
                warn("timer", e);
            }
        }
    }

    // ---- trap ----------------------------------------------------------------------

    /** While trapped: re-apply the trap every second and play a heartbeat every 50 ticks. */
    private void tickTrap(class_3222 p) {
        if (!p.method_5805()) return;
        if (session % 20 == 0) Trap.apply(p);
        if (session % 50 == 0) {
            Fx.play(p, "entity.warden.heartbeat", p.method_23317(), p.method_23318(), p.method_23321(), 1.0f, 0.8f);
        }
    }

    // ---- anomaly -------------------------------------------------------------------

    /** Ticks a live anomaly and records its vanish; a seeded one is respawned once its delay
     *  has run out.
     */
    private void tickAnomaly(class_3222 p) {
        if (anomaly.isActive()) {
            Anomaly.Vanish v = anomaly.tick(p);
            if (v != null) {
                // The anomaly is recorded as spent and saved before onVanish, so a failure there
                // cannot bring it back.
                s.anomaly = 2;
                saveNow();
                Timeline.onVanish(this, p, v);
            }
        } else if (anomalyRespawn >= 0 && s.anomaly == 1 && --anomalyRespawn <= 0) {
            // Force-spawn; if even that fails, try again in 100 ticks.
            anomalyRespawn = anomaly.trySpawn(p, true) ? -1 : 100;
        }
    }

    /** Logs a contained failure at most every ~30 s; a broken step must never break the game. */
    private void warn(String where, Throwable t) {
        long now = System.currentTimeMillis();
        // Failures within 30 s of the last logged one are dropped silently.
        if (now - lastWarn > 30_000) {
            lastWarn = now;
            IxdaRa.LOG.warn("[ixdara] {} failed: {}", where, t.toString());
        }
    }
}
