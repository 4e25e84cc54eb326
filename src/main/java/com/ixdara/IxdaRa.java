package com.ixdara;

import com.ixdara.core.Director;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ixdara entry point.
 *
 * This class only wires up the server listeners. All of the actual behaviour lives in
 * {@link Director} and the classes it uses.
 */
public final class IxdaRa implements ModInitializer {
    public static final String ID = "ixdara";
    public static final Logger LOG = LoggerFactory.getLogger(ID);

    @Override
    public void onInitialize() {
        // One Director is shared by every listener, so all run state lives in this single instance
        // for the server's lifetime.
        Director dir = new Director();

        // Every connection is passed on; Director itself ignores everyone but the host.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> dir.onJoin(handler.field_14140, server));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> dir.onDisconnect(handler.field_14140));
        ServerTickEvents.END_SERVER_TICK.register(dir::tick);
        // Saves and clears the run when the server shuts down while the host is still joined.
        ServerLifecycleEvents.SERVER_STOPPING.register(dir::onStopping);
    }
}
