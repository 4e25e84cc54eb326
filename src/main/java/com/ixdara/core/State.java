package com.ixdara.core;

import java.util.Set;
import java.util.TreeSet;

/** The run state, kept across worlds and restarts in {@link StateCache}. */
public final class State {
    public long ticks;              // active play, in ticks
    public long savedAtEpoch;       // seconds; 0 when never saved
    public int loads;               // host joins, this one included
    public int anomaly;             // 0 not seeded, 1 seeded, 2 spent
    public boolean trapped;
    /**
     * A TreeSet so a new state's ids are written to the JSON in order.
     */
    public Set<Integer> fired = new TreeSet<>();   // ids of the events that are done
    public String note;             // the last event's note
}
