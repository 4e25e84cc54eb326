// Stand-in for Minecraft 1.20.1's DrawContext (intermediary class_332): draws no pixels, but
// records each fill and text so the example host can print what a frame holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width, height;
    private final class_4587 matrices = new class_4587();
    public final List<String> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }
    public int method_51443() { return height; }
    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(String.format("%08X", color));
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        texts.add(text);
    }
}
