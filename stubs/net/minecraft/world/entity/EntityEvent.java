package net.minecraft.world.entity;

/**
 * Stand-in for Minecraft's EntityEvent (the host's part): the ids of the entity events the mod
 * sends.
 */
public final class EntityEvent {
    public static final byte REDUCED_DEBUG_INFO = 22;
    public static final byte FULL_DEBUG_INFO = 23;

    private EntityEvent() {
    }
}
