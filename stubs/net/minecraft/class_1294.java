// Stand-in for Minecraft 1.20.1's StatusEffects (intermediary class_1294): the two ixdara gives.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5919 = new class_1291("blindness");
}
