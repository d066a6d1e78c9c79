package net.minecraft.server.players;

import java.util.UUID;

/**
 * Stand-in for Minecraft's NameAndId (the host's part): a player's UUID and name.
 */
public record NameAndId(UUID id, String name) {
}
