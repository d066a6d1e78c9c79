package com.lorsator.rulesforthee.rule;

import com.lorsator.rulesforthee.data.RulesData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

public final class PlayerRules {
    private PlayerRules() {
    }

    /**
     * Resolves a supported rule for an entity: the player's override when the entity
     * is a player, otherwise the given world value
     */
    public static <T> T resolve(Entity entity, GameRule<T> rule, T worldValue) {
        // Non-player entities always get the world value.
        if (entity instanceof ServerPlayer player) {
            return resolve(player.level().getServer(), player, rule, worldValue);
        }
        return worldValue;
    }

    /**
     * Resolves a rule falling back to the given world rules when no override applies
     */
    public static <T> T resolve(Entity entity, GameRules worldRules, GameRule<T> rule) {
        return resolve(entity, rule, worldRules.get(rule));
    }

    /**
     * Untyped variant for callers that only hold a wildcard rule and an untyped world value
     */
    public static Object resolveUnchecked(Entity entity, GameRule<?> rule, Object worldValue) {
        // Unchecked cast. The caller must pass a world value of the rule's own type, or the result
        // will be of the wrong type.
        @SuppressWarnings("unchecked")
        GameRule<Object> typed = (GameRule<Object>) rule;
        return resolve(entity, typed, worldValue);
    }

    public static <T> T resolve(MinecraftServer server, ServerPlayer player, GameRule<T> rule, T worldValue) {
        // With no server, overrides cannot be read, so the world value is used.
        if (server == null) {
            return worldValue;
        }
        return EffectiveRules.resolve(RulesData.get(server), player.getUUID(), rule, worldValue);
    }
}
