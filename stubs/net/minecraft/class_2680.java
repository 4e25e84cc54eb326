// Stand-in for Minecraft 1.20.1's BlockState (intermediary class_2680): solid or air.
package net.minecraft;

public class class_2680 {
    private final boolean solid;

    class_2680(boolean solid) {
        this.solid = solid;
    }

    public class_265 method_26220(class_3218 world, class_2338 pos) {
        return new class_265(!solid);
    }
}
