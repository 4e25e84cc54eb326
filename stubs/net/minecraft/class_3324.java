// Stand-in for Minecraft 1.20.1's PlayerManager (intermediary class_3324): the players online.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
    public final Map<UUID, class_3222> online = new HashMap<>();

    public class_3222 method_14602(UUID id) {
        return online.get(id);
    }
}
