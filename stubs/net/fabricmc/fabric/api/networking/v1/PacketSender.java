// Stand-in for Fabric API's PacketSender: nothing in ixdara sends through it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {}
