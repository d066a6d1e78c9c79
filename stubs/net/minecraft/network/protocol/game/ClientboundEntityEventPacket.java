package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's entity event packet (the host's part): an event of one entity.
 */
public record ClientboundEntityEventPacket(Entity entity, byte eventId) implements Packet<Object> {
    @Override
    public String toString() {
        return "entity_event " + this.eventId;
    }
}
