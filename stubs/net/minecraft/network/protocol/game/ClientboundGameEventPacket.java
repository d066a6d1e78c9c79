package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Stand-in for Minecraft's game event packet (the host's part): an event of the game and its
 * value.
 */
public record ClientboundGameEventPacket(Type event, float param) implements Packet<Object> {
    public static final Type IMMEDIATE_RESPAWN = new Type(11);

    public record Type(int id) {
    }

    @Override
    public String toString() {
        return "game_event " + this.event.id() + " " + this.param;
    }
}
