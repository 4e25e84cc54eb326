// Stand-in for Minecraft 1.20.1's RaycastContext (intermediary class_3959): a segment to walk.
package net.minecraft;

public class class_3959 {
    public enum class_3960 { field_17558 }
    public enum class_242 { field_1348 }

    final class_243 from, to;

    public class_3959(class_243 from, class_243 to, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.from = from;
        this.to = to;
    }
}
