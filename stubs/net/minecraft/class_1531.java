// Stand-in for Minecraft 1.20.1's ArmorStandEntity (intermediary class_1531): only what ixdara calls.
package net.minecraft;

import java.util.UUID;

public class class_1531 extends class_1297 {
    public class_1531(class_3218 world, double x, double y, double z) {
        super("armor stand", UUID.randomUUID(), 1.7775, world, x, y, z);
    }

    // Nothing in the stand-in draws a stand, so its equipment and pose change nothing.
    public void method_5673(class_1304 slot, class_1799 stack) {}
    public void method_6919(class_2379 angle) {}
}
