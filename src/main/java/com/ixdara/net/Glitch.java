/*
 * Packs two integers into a buffer and sends them on one named channel to a single server player,
 * silently dropping any error.
 */
package com.ixdara.net;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Sends glitch update packets to the target player.
 */
public final class Glitch {
    private Glitch() {}
    /**
     * A receiver must listen on this same namespace and path to get the packet.
     */
    public static final class_2960 CHANNEL = new class_2960("ixdara","glitch");
    /**
     * Writes intensity before ticks, so the reader must read them in that order; any Throwable
     * during building or sending is caught, so the caller never learns the send failed.
     */
    public static void send(class_3222 player, int intensity, int ticks){
        try{
            class_2540 buf = PacketByteBufs.create();
            buf.method_10804(intensity);
            buf.method_10804(ticks);
            ServerPlayNetworking.send(player, CHANNEL, buf);
        }catch(Throwable ignored){}
    }
}
