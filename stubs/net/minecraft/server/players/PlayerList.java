package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Minecraft's PlayerList (the host's part): the players online.
 */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerPlayer getPlayer(UUID id) {
        return this.players.stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() {
        return this.players;
    }
}
