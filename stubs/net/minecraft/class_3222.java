// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (intermediary class_3222): only what ixdara
// calls. What the game would show the player is printed.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1297 {
    public final class_3225 field_13974 = new class_3225();
    public boolean field_6252;
    private final class_1661 inventory = new class_1661();
    private final GameProfile profile;
    private boolean disconnected;

    public class_3222(class_3218 world, GameProfile profile) {
        super("player " + profile.getName(), profile.getId(), 1.62, world, 0.5, 64, 0.5);
        this.profile = profile;
    }

    public GameProfile method_7334() { return profile; }
    public class_3218 method_51469() { return world; }
    public boolean method_14239() { return disconnected; }
    public class_1661 method_31548() { return inventory; }

    /** No item is ever used in the example host. */
    public boolean method_6115() { return false; }

    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println((overlay ? "action bar: " : "chat: ") + text);
    }

    /**
     * Always true here; Minecraft gives false when the effect does not apply.
     */
    public boolean method_6092(class_1293 effect) {
        System.out.println("effect: " + effect);
        return true;
    }

    /** Set by the example host when the player connects or leaves. */
    public void connected(boolean on) {
        disconnected = !on;
    }
}
