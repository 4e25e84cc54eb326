package com.ixdara;

import com.ixdara.core.State;
import com.ixdara.core.StateCache;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.loader.ExampleHost;
import net.fabricmc.loader.api.FabricLoader;

/** The mod started by the example host, as a player types to it, with what the game shows. */
final class Game {
    /**
     * Must match the file name StateCache uses, since tests delete and rewrite this file directly.
     */
    static final Path CACHE = FabricLoader.getInstance().getGameDir().resolve(".opt_state_cache");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final ExampleHost host;

    /** A new host; the run starts from {@code saved}, or from no cache at all. */
    Game(State saved) throws Exception {
        // The file outlives hosts in one process, so each Game starts from its own.
        Files.deleteIfExists(CACHE);
        if (saved != null) StateCache.save(saved);
        // Captures what the host prints. run() resets it, so each call returns only its own
        // output.
        System.setOut(new PrintStream(out, true));
        host = new ExampleHost();
    }

    String run(String... commands) {
        out.reset();
        for (String c : commands) host.run(c);
        return out.toString();
    }

    static State state() {
        return StateCache.load();
    }

    /** A saved run at {@code ticks} of play with events 1..{@code firedUpTo} done. */
    static State at(long ticks, int firedUpTo) {
        State s = new State();
        s.ticks = ticks;
        s.fired.addAll(upTo(firedUpTo));
        return s;
    }

    static Set<Integer> upTo(int n) {
        // A plain Set compared by equals, so order never matters against fired.
        return IntStream.rangeClosed(1, n).boxed().collect(Collectors.toSet());
    }

    static long count(String out, String part) {
        return out.lines().filter(l -> l.contains(part)).count();
    }
}
