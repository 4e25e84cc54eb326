// Stand-in for Minecraft 1.20.1's VoxelShape (intermediary class_265): a full cube or nothing.
package net.minecraft;

public class class_265 {
    private final boolean empty;

    class_265(boolean empty) {
        this.empty = empty;
    }

    public boolean method_1110() {
        return empty;
    }
}
