// Stand-in for Minecraft 1.20.1's Formatting (intermediary class_124): gray.
package net.minecraft;

public enum class_124 {
    field_1080;

    @Override
    public String toString() {
        return "gray";
    }
}
