package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for a player's connection (the host's part): a packet sent is written to the server log
 * as "[NAME] packet ...".
 */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Only logs the packet; Minecraft writes it to the player's network connection instead.
     */
    public void send(Packet<?> packet) {
        this.player.level().getServer().sendSystemMessage(
                Component.literal("[" + this.player.getGameProfile().name() + "] packet " + packet));
    }
}
