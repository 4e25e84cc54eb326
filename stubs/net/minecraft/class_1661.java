// Stand-in for Minecraft 1.20.1's PlayerInventory (intermediary class_1661).
package net.minecraft;

public class class_1661 {
    public int field_7545;
}
