// Stand-in for Minecraft 1.20.1's Screen (intermediary class_437): its size.
package net.minecraft;

public class class_437 {
    public int field_22789, field_22790;
}
