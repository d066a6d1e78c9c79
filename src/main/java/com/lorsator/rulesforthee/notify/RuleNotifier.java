package com.lorsator.rulesforthee.notify;

import com.lorsator.rulesforthee.data.RulesData;
import com.lorsator.rulesforthee.rule.ClientSync;

import dev.architectury.event.events.common.PlayerEvent;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Notifies a player when their effective game rules have changed since they were
 * last told, on join and on refresh.
 */
public final class RuleNotifier {
    private RuleNotifier() {
    }

    public static void init() {
        // ClientSync.init registers its own join handler separately.
        PlayerEvent.PLAYER_JOIN.register(RuleNotifier::notifyIfChanged);
    }

    /**
     * Re-syncs an online player's client-observable rules, then notifies them if
     * their effective rules changed
     */
    public static void refresh(MinecraftServer server, UUID player) {
        // Offline players are skipped. lastNotified stays unchanged, so they get the notice on
        // their next join.
        ServerPlayer online = server.getPlayerList().getPlayer(player);
        if (online != null) {
            // Client state is re-sent before the notice, so the player sees their new settings
            // already in effect.
            ClientSync.sync(online);
            notifyIfChanged(online);
        }
    }

    public static void notifyIfChanged(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        // Lines starting with two spaces (one per rule) are yellow. Header lines are gold.
        RuleNotices.takePending(RulesData.get(server), player.getUUID(), player.getGameProfile().name())
                .ifPresent(lines -> lines.forEach(line -> player.sendSystemMessage(
                        Component.literal(line).withStyle(line.startsWith("  ")
                                ? ChatFormatting.YELLOW
                                : ChatFormatting.GOLD)
                )));
    }
}
