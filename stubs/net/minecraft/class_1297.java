// Stand-in for Minecraft 1.20.1's Entity (intermediary class_1297): only what ixdara calls,
// plus the position, look and world that the example host sets.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    private final String kind;
    private final UUID uuid;
    private final double eyeHeight;
    private final Set<String> tags = new HashSet<>();
    protected class_3218 world;
    private double x, y, z;
    private float yaw, pitch;
    private boolean removed;

    protected class_1297(String kind, UUID uuid, double eyeHeight, class_3218 world, double x, double y, double z) {
        this.kind = kind;
        this.uuid = uuid;
        this.eyeHeight = eyeHeight;
        this.world = world;
        method_5814(x, y, z);
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public UUID method_5667() { return uuid; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight, z);
    }

    /** The unit look vector: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces straight down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored; Minecraft blends last tick's rotation with the current one.
        double yw = Math.toRadians(yaw), pt = Math.toRadians(pitch);
        return new class_243(-Math.sin(yw) * Math.cos(pt), -Math.sin(pt), Math.cos(yw) * Math.cos(pt));
    }

    public double method_5858(class_1297 other) {
        return method_19538().method_1025(other.method_19538());
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_31472() {
        removed = true;
        world.remove(this);
    }

    /**
     * No cap here; Minecraft refuses a new tag once the entity holds 1024.
     */
    public boolean method_5780(String tag) { return tags.add(tag); }
    public Set<String> method_5752() { return tags; }

    // The stand-in world draws nothing, has no gravity, damage or entity sounds: these change nothing.
    public void method_5648(boolean invisible) {}
    public void method_5875(boolean noGravity) {}
    public void method_5684(boolean invulnerable) {}
    public void method_5803(boolean silent) {}

    /** The example host turns the entity and moves it to another world. */
    public void look(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void moveTo(class_3218 world) {
        this.world = world;
    }

    @Override
    public String toString() {
        return kind + " at " + method_19538();
    }
}
