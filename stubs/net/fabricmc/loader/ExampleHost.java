// The example host: a stand-in for Fabric Loader starting the mod (it reads the entrypoints from
// fabric.mod.json and calls them) and for the game around it (one server, its host's client, the
// HUD and the title screen). It runs typed commands, one a line, and prints what the game would show.
package net.fabricmc.loader;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1531;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.server.MinecraftServer;

public final class ExampleHost {
    private static final int W = 427, H = 240;     // the scaled window of an 854x480 client
    public final MinecraftServer server = new MinecraftServer("host");
    public final Map<String, class_3222> players = new HashMap<>();
    private final class_3218 overworld = new class_3218("overworld"), nether = new class_3218("the_nether");
    private final class_310 client = class_310.method_1551();
    private long tick;
    private int hudBars;

    public ExampleHost() throws Exception {
        Event.clearAll();
        JsonObject entry;
        try (Reader r = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), UTF_8)) {
            entry = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement e : entry.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
        for (JsonElement e : entry.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
    }

    /**
     * Fabric Loader's default adapter also takes Class::member references and object entries
     * naming an adapter; this host only takes plain class names built by a no-argument
     * constructor.
     */
    private static Object create(JsonElement name) throws ReflectiveOperationException {
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) host.run(line);
    }

    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        class_3222 me = players.get("host");
        class_3218 world = me != null ? me.method_51469() : overworld;
        try {
            switch (w[0]) {
                case "join" -> join(w.length > 1 ? w[1] : "host");
                case "play", "wait" -> ticks(Integer.parseInt(w[1]), w[0].equals("play"));
                case "look" -> me.look(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                case "tp" -> me.method_5814(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                case "mode" -> me.field_13974.mode = w[1].equals("creative") ? class_1934.field_9220 : class_1934.field_9215;
                case "block" -> world.place(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
                case "dim" -> me.moveTo(world == overworld ? nether : overworld);
                case "summon" -> {
                    class_1531 stand = new class_1531(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                    stand.method_5780(w[4]);
                    world.method_8649(stand);
                }
                case "leave" -> leave(me);
                // Only SERVER_STOPPING fires; the server and its players go on, where the game
                // would shut down.
                case "stop" -> ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(l -> l.onServerStopping(server));
                case "title" -> title();
                case "" -> { }
                default -> System.out.println("unknown command: " + w[0]);
            }
        } catch (Exception e) {
            System.out.println("could not run '" + line.trim() + "': " + e);
        }
    }

    private void join(String name) {
        class_3222 p = players.computeIfAbsent(name, n -> new class_3222(overworld,
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(UTF_8)), n)));
        p.connected(true);
        server.method_3760().online.put(p.method_5667(), p);
        System.out.println(name + " joined, at " + p.method_19538());
        // Fabric hands JOIN listeners a packet sender; this host passes null.
        ServerPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(new class_3244(p), null, server));
    }

    private void leave(class_3222 p) {
        p.connected(false);
        server.method_3760().online.remove(p.method_5667());
        ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(new class_3244(p), server));
        // Fabric passes the client's network handler here; this host passes null.
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(null, client));
        System.out.println("host left");
    }

    /** Server ticks, each with its client tick and one HUD frame; with input the host's feet shift a little. */
    private void ticks(int n, boolean input) {
        class_3222 me = players.get("host");
        for (int i = 0; i < n; i++) {
            if (input && me != null) {
                me.method_5814(me.method_23317() + (tick++ % 2 == 0 ? 0.05 : -0.05), me.method_23318(), me.method_23321());
            }
            ServerTickEvents.END_SERVER_TICK.listeners.forEach(l -> l.onEndTick(server));
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
            class_332 frame = new class_332(W, H);
            // The game draws the HUD every frame, often several a tick, with a varying tick delta;
            // this host draws exactly one frame per tick with delta 0.
            HudRenderCallback.EVENT.listeners.forEach(l -> l.onHudRender(frame, 0f));
            int bars = frame.fills.size();
            if ((bars > 0) != (hudBars > 0)) System.out.println(bars > 0 ? "hud: glitch bars (" + bars + ")" : "hud: clear");
            hudBars = bars;
        }
    }

    /** Opens the title screen and draws it for about three seconds. */
    private void title() throws InterruptedException {
        class_442 screen = new class_442();
        screen.field_22789 = W;
        screen.field_22790 = H;
        ScreenEvents.AFTER_INIT.listeners.forEach(l -> l.afterInit(client, screen, W, H));
        Set<String> fills = new TreeSet<>(), texts = new TreeSet<>();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            class_332 frame = new class_332(W, H);
            ScreenEvents.afterRender(screen).listeners.forEach(l -> l.afterRender(screen, frame, 0, 0, 0f));
            fills.addAll(frame.fills);
            texts.addAll(frame.texts);
        }
        System.out.println(fills.isEmpty() ? "title screen: plain" : "title screen overlay: fills " + fills + "; texts " + texts);
    }
}
