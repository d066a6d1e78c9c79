package com.lorsator.rulesforthee.rule;

import com.lorsator.rulesforthee.data.PlayerEntry;
import com.lorsator.rulesforthee.data.RulesData;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.level.gamerules.GameRule;

/**
 * Merges a player's personal rules with the world's.
 * Resolution order is per-player overrides, then profile, then the world value.
 */
public final class EffectiveRules {
    private EffectiveRules() {
    }

    /**
     * An explicit per-player value for the rule, if any, from the player's own
     * overrides first and then their profile. Empty means nothing personal applies,
     * so callers fall back to the world (or whatever default they choose).
     */
    public static <T> Optional<T> override(RulesData data, UUID player, GameRule<T> rule) {
        Optional<PlayerEntry> entry = data.playerEntry(player);
        // No entry means no overrides and no profile, so nothing personal applies.
        if (entry.isEmpty()) {
            return Optional.empty();
        }

        //The player's own overrides shadow their profile
        Optional<T> own = entry.get().overrides().get(rule);
        // An unreadable own value is empty here, so the profile's value is used instead.
        if (own.isPresent()) {
            return own;
        }

        // A profile name with no stored profile yields empty, and the caller falls back to the
        // world.
        return entry.get().profile()
                .flatMap(data::profile)
                .flatMap(profile -> profile.get(rule));
    }

    /**
     * The value this player's game should treat the rule as: their override if any,
     * otherwise the given world value.
     */
    public static <T> T resolve(RulesData data, UUID player, GameRule<T> rule, T worldValue) {
        return override(data, player, rule).orElse(worldValue);
    }

    /**
     * The merged override set (profile entries overridden by player overrides) for display
     */
    public static RuleOverrides effective(RulesData data, UUID player) {
        RuleOverrides merged = new RuleOverrides();

        Optional<PlayerEntry> entry = data.playerEntry(player);
        if (entry.isEmpty()) {
            return merged;
        }

        // Profile first, then own overrides, so the player's value wins on a shared key. Profile
        // {a=1,b=2} with own {b=5} gives {a=1,b=5}.
        entry.get().profile().flatMap(data::profile).ifPresent(merged::putAll);
        merged.putAll(entry.get().overrides());
        return merged;
    }
}
