package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Stand-in for Minecraft's ServerLevel (the host's part): its rules, its saved data, and the
 * players in it (all online players, as the stand-in has one level).
 */
public class ServerLevel {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path worldFolder) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public List<ServerPlayer> players() {
        return this.server.getPlayerList().getPlayers();
    }

    public GameRules getGameRules() {
        return this.gameRules;
    }

    public DimensionDataStorage getDataStorage() {
        return this.dataStorage;
    }

    public boolean isPvpAllowed() {
        return this.gameRules.get(GameRules.PVP);
    }
}
