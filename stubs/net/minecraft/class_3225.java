// Stand-in for Minecraft 1.20.1's ServerPlayerInteractionManager (intermediary class_3225).
package net.minecraft;

public class class_3225 {
    /** Set by the example host's mode command. */
    public class_1934 mode = class_1934.field_9215;

    public class_1934 method_14257() {
        return mode;
    }
}
