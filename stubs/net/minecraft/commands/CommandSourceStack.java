package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Minecraft's CommandSourceStack (the host's part): who runs a command, with which
 * permission level. A player's messages go to that player, the console's to the server log.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final CommandSource source;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.source = player != null ? player : server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ServerPlayer getPlayer() {
        return this.player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (this.player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return this.player;
    }

    public boolean hasPermission(int level) {
        return this.permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored here, while the game also tells other operators when it is
        // true.
        if (this.source.acceptsSuccess()) {
            this.source.sendSystemMessage(message.get());
        }
    }

    public void sendFailure(Component message) {
        // The game first checks acceptsFailure; this stub always sends the failure.
        this.source.sendSystemMessage(message);
    }
}
