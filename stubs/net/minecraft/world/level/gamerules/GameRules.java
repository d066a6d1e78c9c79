package net.minecraft.world.level.gamerules;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's GameRules (the host's part): a level's rule values, and the rules the
 * mod can override, with the game's defaults.
 */
public final class GameRules {
    /**
     * The game has many more rules than these; this stub knows only the ones listed below.
     */
    private static final Map<String, GameRule<?>> RULES = new HashMap<>();

    public static final GameRule<Boolean> KEEP_INVENTORY = bool("keep_inventory", false);
    public static final GameRule<Boolean> DROWNING_DAMAGE = bool("drowning_damage", true);
    public static final GameRule<Boolean> FALL_DAMAGE = bool("fall_damage", true);
    public static final GameRule<Boolean> FIRE_DAMAGE = bool("fire_damage", true);
    public static final GameRule<Boolean> FREEZE_DAMAGE = bool("freeze_damage", true);
    public static final GameRule<Boolean> SHOW_DEATH_MESSAGES = bool("show_death_messages", true);
    public static final GameRule<Boolean> SHOW_ADVANCEMENT_MESSAGES = bool("show_advancement_messages", true);
    public static final GameRule<Boolean> SPAWN_PHANTOMS = bool("spawn_phantoms", true);
    public static final GameRule<Boolean> IMMEDIATE_RESPAWN = bool("immediate_respawn", false);
    public static final GameRule<Boolean> REDUCED_DEBUG_INFO = bool("reduced_debug_info", false);
    public static final GameRule<Integer> PLAYERS_NETHER_PORTAL_DEFAULT_DELAY = integer("players_nether_portal_default_delay", 80);
    public static final GameRule<Integer> PLAYERS_NETHER_PORTAL_CREATIVE_DELAY = integer("players_nether_portal_creative_delay", 0);
    public static final GameRule<Integer> RESPAWN_RADIUS = integer("respawn_radius", 10);
    public static final GameRule<Boolean> SEND_COMMAND_FEEDBACK = bool("send_command_feedback", true);
    public static final GameRule<Boolean> PVP = bool("pvp", true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    private static GameRule<Boolean> bool(String path, boolean defaultValue) {
        return register(new GameRule<>(path, GameRuleType.BOOL, BoolArgumentType.bool(), Boolean.class, defaultValue));
    }

    /**
     * Each integer rule here has a minimum of 0.
     */
    private static GameRule<Integer> integer(String path, int defaultValue) {
        return register(new GameRule<>(path, GameRuleType.INT, IntegerArgumentType.integer(0), Integer.class, defaultValue));
    }

    private static <T> GameRule<T> register(GameRule<T> rule) {
        RULES.put(rule.getIdentifier().getPath(), rule);
        return rule;
    }

    /**
     * The rule with this id path, as the gamerule command names it.
     */
    public static Optional<GameRule<?>> byPath(String path) {
        return Optional.ofNullable(RULES.get(path));
    }

    public <T> T get(GameRule<T> rule) {
        return rule.valueClass().cast(this.values.getOrDefault(rule, rule.defaultValue()));
    }

    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        this.values.put(rule, value);
        server.onGameRuleChanged(rule, value);
    }
}
