package com.lorsator.rulesforthee.rule;

import com.lorsator.rulesforthee.data.RulesData;

import dev.architectury.event.events.common.PlayerEvent;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityEvent;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

public final class ClientSync {
    private ClientSync() {
    }

    //Re-sends a player's client-observable rule state on join
    public static void init() {
        // Join is when the client receives the world values, so personal ones are sent right
        // after.
        PlayerEvent.PLAYER_JOIN.register(ClientSync::sync);
    }

    /**
     * The client packets that represent a player's resolved client-side state: an immediate-respawn game event
     * (drives the death screen) and the reduced-debug-info entity event (drives the debug screen)
     */
    public static List<Packet<?>> packets(ServerPlayer player) {
        GameRules world = player.level().getGameRules();
        // Each value is the player's override when present, otherwise the current world rule.
        boolean immediateRespawn = PlayerRules.resolve(player, GameRules.IMMEDIATE_RESPAWN, world.get(GameRules.IMMEDIATE_RESPAWN));
        boolean reducedDebugInfo = PlayerRules.resolve(player, GameRules.REDUCED_DEBUG_INFO, world.get(GameRules.REDUCED_DEBUG_INFO));

        // Entity event 22 enables reduced debug info, 23 disables it
        return List.of(
                new ClientboundGameEventPacket(ClientboundGameEventPacket.IMMEDIATE_RESPAWN, immediateRespawn ? 1.0F : 0.0F),
                new ClientboundEntityEventPacket(player, reducedDebugInfo
                        ? EntityEvent.REDUCED_DEBUG_INFO
                        : EntityEvent.FULL_DEBUG_INFO)
        );
    }

    public static void sync(ServerPlayer player) {
        // Without a connection there is no client to send to, so nothing happens.
        if (player.connection == null) {
            return;
        }

        packets(player).forEach(player.connection::send);
    }

    /**
     * Called after a world game rule was set: re-syncs any player who has a personal
     * override of that (client-observable) rule, so the world value sent to everyone
     * does not replace theirs on the client
     */
    public static void afterWorldRuleChanged(MinecraftServer server, GameRule<?> rule) {
        // Only these two rules have client-side state. Changes to any other rule need no re-sync.
        if (rule != GameRules.IMMEDIATE_RESPAWN && rule != GameRules.REDUCED_DEBUG_INFO) {
            return;
        }

        RulesData data = RulesData.get(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Players without an override should get the world value everyone else receives, so
            // they are left alone.
            if (EffectiveRules.override(data, player.getUUID(), rule).isPresent()) {
                sync(player);
            }
        }
    }
}
