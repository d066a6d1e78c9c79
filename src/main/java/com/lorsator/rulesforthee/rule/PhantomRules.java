package com.lorsator.rulesforthee.rule;

import com.lorsator.rulesforthee.data.RulesData;

import java.util.Collection;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

public final class PhantomRules {
    private PhantomRules() {
    }

    /**
     * Whether phantom spawning may run at all: always when the world rule allows it,
     * otherwise only if one of the given players has an override enabling it.
     */
    public static boolean gateOpen(RulesData data, Collection<? extends ServerPlayer> players, boolean worldValue) {
        // A true world value opens the gate even if players disabled it. Per-player filtering
        // happens through allowedFor.
        if (worldValue) {
            return true;
        }

        for (ServerPlayer player : players) {
            // Only an explicit true override opens the gate. No override counts as false.
            if (EffectiveRules.override(data, player.getUUID(), GameRules.SPAWN_PHANTOMS).orElse(false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean gateOpen(ServerLevel level, boolean worldValue) {
        if (worldValue) {
            return true;
        }
        // false is passed because the world value is already known to be false here.
        return gateOpen(RulesData.get(level.getServer()), level.players(), false);
    }

    /**
     * Whether phantoms may spawn for this player: their resolved spawnPhantoms value
     * (defaulting to the world's).
     */
    public static boolean allowedFor(ServerPlayer player) {
        // Falls back to this player's own level rule when there is no override.
        return PlayerRules.resolve(player, GameRules.SPAWN_PHANTOMS, player.level().getGameRules().get(GameRules.SPAWN_PHANTOMS));
    }
}
