// Stand-in for Minecraft 1.20.1's ServerWorld (intermediary class_3218): a flat world, solid below
// y = 64 and air above, plus the blocks the example host places; every chunk is loaded. Entities
// added or removed and sounds played are printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class class_3218 {
    private final String name;
    private final Set<class_2338> placed = new HashSet<>();
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(String name) {
        this.name = name;
    }

    /**
     * Always true, even twice for one entity; Minecraft refuses a UUID already present.
     */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        System.out.println(name + ": added " + entity);
        return true;
    }

    void remove(class_1297 entity) {
        if (entities.remove(entity)) System.out.println(name + ": removed " + entity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && box.contains(e.method_19538()) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public boolean method_22340(class_2338 pos) {
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(pos.y() < 64 || placed.contains(pos));
    }

    /** Walks the segment in small steps and reports a block hit at the first solid block. */
    public class_239 method_17742(class_3959 ctx) {
        // Sampling every 0.05 can skip a corner that Minecraft's exact block walk hits.
        class_243 d = ctx.to.method_1020(ctx.from);
        int steps = (int) Math.ceil(d.method_1033() / 0.05);
        for (int i = 0; i <= steps; i++) {
            class_243 p = ctx.from.method_1031(d.field_1352 * i / steps, d.field_1351 * i / steps, d.field_1350 * i / steps);
            class_2338 pos = new class_2338(class_3532.method_15357(p.field_1352),
                    class_3532.method_15357(p.field_1351), class_3532.method_15357(p.field_1350));
            if (!method_8320(pos).method_26220(this, pos).method_1110()) return new class_239(class_239.class_240.field_1332);
        }
        return new class_239(class_239.class_240.field_1333);
    }

    public void method_43128(class_3222 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        System.out.println(name + ": sound " + sound + " at " + new class_243(x, y, z));
    }

    /** The example host's block command. */
    public void place(class_2338 pos) {
        placed.add(pos);
    }
}
