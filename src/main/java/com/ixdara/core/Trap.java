package com.ixdara.core;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

/** The ending's hold on the player; Director re-applies it before it wears off. */
public final class Trap {
    private Trap() {
    }

    /** Slowness 7 and blindness for 40 ticks, ambient and without particles. */
    public static void apply(class_3222 player) {
        // Amplifier 6 is level 7. 40 ticks outlasts the once-a-second refresh, so the effect never
        // lapses.
        player.method_6092(new class_1293(class_1294.field_5909, 40, 6, true, false));
        player.method_6092(new class_1293(class_1294.field_5919, 40, 0, true, false));
    }
}
