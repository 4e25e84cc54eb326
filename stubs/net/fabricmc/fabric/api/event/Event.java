// Stand-in for Fabric API's Event: holds the listeners that the example host calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    public final List<T> listeners = new ArrayList<>();

    public Event() {
        ALL.add(this);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    /** A new host starts with no listeners from an earlier one in the same process. */
    public static void clearAll() {
        ALL.forEach(e -> e.listeners.clear());
    }
}
