// Stand-in for Minecraft 1.20.1's Items (intermediary class_1802): the one item ixdara names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8281 = new class_1792();
}
