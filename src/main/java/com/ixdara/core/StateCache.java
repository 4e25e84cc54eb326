package com.ixdara.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixdara.IxdaRa;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** The run state in the game directory, as pretty-printed JSON so the note reads plainly. */
public final class StateCache {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private StateCache() {
    }

    private static Path file() {
        // A dot-prefixed file in the game directory. load() reads it again on every call, so
        // nothing is held in memory.
        return FabricLoader.getInstance().getGameDir().resolve(".opt_state_cache");
    }

    /** The saved state, or a new one when the file is missing or unreadable. */
    public static State load() {
        try {
            // Gson gives null for an empty file, hence the fallback.
            State s = GSON.fromJson(Files.readString(file()), State.class);
            return s != null ? s : new State();
        } catch (Exception e) {
            return new State();
        }
    }

    public static void save(State s) {
        try {
            Files.writeString(file(), GSON.toJson(s));
        } catch (IOException e) {
            IxdaRa.LOG.warn("[ixdara] could not save the state: {}", e.toString());
        }
    }

    /** True once the saved run has reached the ending (the trap); read by the title screen. */
    public static boolean peekEnded() {
        return load().trapped;
    }
}
