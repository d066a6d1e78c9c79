package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Architectury's player events: the host fires PLAYER_JOIN when a player joins.
 */
public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = new Event<>();

    @FunctionalInterface
    interface PlayerJoin {
        void join(ServerPlayer player);
    }
}
