package com.lorsator.rulesforthee.rule;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.world.level.gamerules.GameRule;

/**
 * A sparse set of rule overrides, persisted as a map of rule id to its string
 * serialization. This is shared by a profile (applied to every player on it) and by
 * an individual player (personal exceptions to their profile)
 */
public final class RuleOverrides {
    /**
     * Rule keys and values are both stored as plain strings. Encoding uses the read-only entries
     * view.
     */
    public static final Codec<RuleOverrides> CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING)
            .xmap(RuleOverrides::new, RuleOverrides::entries);

    //TreeMap keeps keys sorted so saved data and output stay stable
    private final Map<String, String> values = new TreeMap<>();

    public RuleOverrides() {
    }

    private RuleOverrides(Map<String, String> values) {
        this.values.putAll(values);
    }

    /**
     * The stable string key for a rule
     */
    public static String keyOf(GameRule<?> rule) {
        // The full id with its namespace, unlike SupportedRules.nameOf, which uses only the path.
        return rule.getIdentifier().toString();
    }

    //Overriding value for the rule, or empty when not overridden (or unreadable)
    public <T> Optional<T> get(GameRule<T> rule) {
        String raw = this.values.get(keyOf(rule));
        if (raw == null) {
            return Optional.empty();
        }
        // A value that fails to deserialize is treated the same as no override.
        return rule.deserialize(raw).result();
    }

    public <T> void set(GameRule<T> rule, T value) {
        this.values.put(keyOf(rule), rule.serialize(value));
    }

    //Drops the override, returns true if there was one to clear
    public boolean clear(GameRule<?> rule) {
        // Returns false when the rule had no override to remove.
        return this.values.remove(keyOf(rule)) != null;
    }

    public boolean has(GameRule<?> rule) {
        return this.values.containsKey(keyOf(rule));
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    //Live, read-only view of the rule keys
    public Set<String> keys() {
        return Collections.unmodifiableSet(this.values.keySet());
    }

    //Copies every entry of the given set into this one
    public void putAll(RuleOverrides other) {
        // Entries from the other set replace any existing value for the same key.
        this.values.putAll(other.values);
    }

    public RuleOverrides copy() {
        // The copy has its own map, so later edits to either side do not affect the other.
        return new RuleOverrides(this.values);
    }

    /**
     * Stable, order-independent fingerprint of this set (used to detect rule change)
     */
    public String canonical() {
        // Keys are sorted by the TreeMap, so equal contents give equal strings. {b=1,a=2} gives
        // "a=2;b=1;", and an empty set gives "".
        StringBuilder out = new StringBuilder();
        this.values.forEach((key, value) -> out.append(key).append('=').append(value).append(';'));
        return out.toString();
    }

    public Map<String, String> entries() {
        // Live view: it reflects later set and clear calls, but cannot itself be changed.
        return Collections.unmodifiableMap(this.values);
    }
}
