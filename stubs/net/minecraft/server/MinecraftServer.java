// Stand-in for Minecraft 1.20.1's MinecraftServer: only what ixdara calls.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final String hostName;
    private final class_3324 players = new class_3324();

    public MinecraftServer(String hostName) {
        this.hostName = hostName;
    }

    public boolean method_19466(GameProfile profile) {
        return profile.getName().equalsIgnoreCase(hostName);
    }

    public class_3324 method_3760() {
        return players;
    }
}
