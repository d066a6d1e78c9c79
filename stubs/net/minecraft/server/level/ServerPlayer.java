package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Stand-in for Minecraft's ServerPlayer (the host's part): a connected player. What it is sent
 * goes to the server log as "[NAME] ...".
 */
public class ServerPlayer extends Entity implements CommandSource {
    private final ServerLevel level;
    private final GameProfile gameProfile;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level, GameProfile gameProfile) {
        super(gameProfile.id());
        this.level = level;
        this.gameProfile = gameProfile;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel level() {
        return this.level;
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    /**
     * The stand-in has no game modes: nobody is a spectator.
     */
    public boolean isSpectator() {
        return false;
    }

    @Override
    public void sendSystemMessage(Component message) {
        this.level.getServer().sendSystemMessage(Component.literal("[" + this.gameProfile.name() + "] " + message.getString()));
    }

    @Override
    public boolean acceptsSuccess() {
        return this.level.getGameRules().get(GameRules.SEND_COMMAND_FEEDBACK);
    }
}
