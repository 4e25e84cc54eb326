// Stand-in for Minecraft 1.20.1's Text and MutableText (intermediary class_2561, class_5250):
// a literal with its formatting.
package net.minecraft;

public class class_2561 {
    private final String text;
    private class_124 format;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 format) {
        this.format = format;
        return this;
    }

    @Override
    public String toString() {
        return format == null ? text : "(" + format + ") " + text;
    }
}
