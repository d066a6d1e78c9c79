package com.lorsator.rulesforthee.rule;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * The subset of vanilla game rules that can be set per player
 */
public final class SupportedRules {
    /**
     * LinkedHashMap keeps registration order for all() and byName().
     */
    private static final Map<String, GameRule<?>> BY_NAME = new LinkedHashMap<>();

    private SupportedRules() {
    }

    private static void register(GameRule<?> rule) {
        // Keyed by id path only. A later rule with the same path would replace an earlier one.
        BY_NAME.put(nameOf(rule), rule);
    }

    static {
        //Death/inventory
        register(GameRules.KEEP_INVENTORY);
        register(GameRules.DROWNING_DAMAGE);
        register(GameRules.FALL_DAMAGE);
        register(GameRules.FIRE_DAMAGE);
        register(GameRules.FREEZE_DAMAGE);
        register(GameRules.SHOW_DEATH_MESSAGES);
        register(GameRules.SHOW_ADVANCEMENT_MESSAGES);
        //Mobs
        register(GameRules.SPAWN_PHANTOMS);
        //Respawn / dimension movement
        register(GameRules.IMMEDIATE_RESPAWN);
        register(GameRules.REDUCED_DEBUG_INFO);
        register(GameRules.PLAYERS_NETHER_PORTAL_DEFAULT_DELAY);
        register(GameRules.PLAYERS_NETHER_PORTAL_CREATIVE_DELAY);
        register(GameRules.RESPAWN_RADIUS);
        //Misc personal behavior
        register(GameRules.SEND_COMMAND_FEEDBACK);
        register(GameRules.PVP);
    }

    /**
     * The rule's key as used in commands and storage (the path of its id)
     */
    public static String nameOf(GameRule<?> rule) {
        // For example "ns:some_rule" gives "some_rule".
        return rule.getIdentifier().getPath();
    }

    public static List<GameRule<?>> all() {
        // A snapshot. It does not change if the registry is modified later.
        return List.copyOf(BY_NAME.values());
    }

    public static Map<String, GameRule<?>> byName() {
        return Collections.unmodifiableMap(BY_NAME);
    }

    public static Optional<GameRule<?>> find(String name) {
        // Empty for any name not registered above, including full ids that still contain a
        // namespace.
        return Optional.ofNullable(BY_NAME.get(name));
    }

    //Whether this is a supported rule instance (identity, not just same name)
    public static boolean isSupported(GameRule<?> rule) {
        // Identity check, so a different rule that shares a path is not counted as supported.
        return BY_NAME.get(nameOf(rule)) == rule;
    }
}
