package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.gamerules.GameRule;

/**
 * Stand-in for Minecraft's server (the host's part): one level, the online players, and a log
 * that it prints to.
 */
public class MinecraftServer implements CommandSource {
    private final PrintStream log;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path worldFolder, PrintStream log) {
        this.log = log;
        this.overworld = new ServerLevel(this, worldFolder);
    }

    public ServerLevel overworld() {
        return this.overworld;
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    /**
     * Called after a game rule was set. The game tells every client of the new value here; the
     * stand-in keeps no clients of its own to tell.
     */
    public <T> void onGameRuleChanged(GameRule<T> rule, T value) {
    }

    @Override
    public void sendSystemMessage(Component message) {
        this.log.println(message.getString());
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }
}
