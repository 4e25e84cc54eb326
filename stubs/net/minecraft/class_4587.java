// Stand-in for Minecraft 1.20.1's MatrixStack (intermediary class_4587): the stand-in draws no
// pixels, so the transform has nothing to act on.
package net.minecraft;

public class class_4587 {
    public void method_22903() {}
    public void method_22905(float x, float y, float z) {}
    public void method_22909() {}
}
