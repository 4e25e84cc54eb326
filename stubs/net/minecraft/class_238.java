// Stand-in for Minecraft 1.20.1's Box (intermediary class_238): only what ixdara calls.
package net.minecraft;

public class class_238 {
    private final class_243 min, max;

    private class_238(class_243 min, class_243 max) {
        this.min = min;
        this.max = max;
    }

    /** The unit cube of the block. */
    public class_238(class_2338 pos) {
        this(new class_243(pos.x(), pos.y(), pos.z()), new class_243(pos.x() + 1, pos.y() + 1, pos.z() + 1));
    }

    public class_238 method_1014(double d) {
        return new class_238(min.method_1031(-d, -d, -d), max.method_1031(d, d, d));
    }

    boolean contains(class_243 p) {
        return p.field_1352 >= min.field_1352 && p.field_1352 < max.field_1352
                && p.field_1351 >= min.field_1351 && p.field_1351 < max.field_1351
                && p.field_1350 >= min.field_1350 && p.field_1350 < max.field_1350;
    }
}
