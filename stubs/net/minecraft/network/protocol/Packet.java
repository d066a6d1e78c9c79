package net.minecraft.network.protocol;

/**
 * Stand-in for Minecraft's Packet (the host's part): something sent to a client.
 */
public interface Packet<T> {
}
