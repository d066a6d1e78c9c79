package com.lorsator.rulesforthee.notify;

import com.lorsator.rulesforthee.data.PlayerEntry;
import com.lorsator.rulesforthee.data.RulesData;
import com.lorsator.rulesforthee.rule.EffectiveRules;
import com.lorsator.rulesforthee.rule.RuleOverrides;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Rendering and debounce logic for rule-change notices
 */
public final class RuleNotices {
    private RuleNotices() {
    }

    /**
     * Resolves what (if anything) to tell the player right now. Compares the
     * fingerprint of the effective overrides against the last notified one; when
     * they differ, records the current state as the new baseline and returns the
     * lines to show.
     *
     * @return The notice lines, or empty when the player was already up to date
     */
    public static Optional<List<String>> takePending(RulesData data, UUID player, String name) {
        RuleOverrides effective = EffectiveRules.effective(data, player);
        String current = effective.canonical();

        // Read without creating an entry. A player with no data has fingerprint "" and default "",
        // so nothing is stored or shown.
        String last = data.playerEntry(player).map(PlayerEntry::lastNotified).orElse("");
        if (current.equals(last)) {
            return Optional.empty();
        }

        // An entry is created only here, once a notice is actually due, and the store is then
        // marked dirty.
        PlayerEntry entry = data.entry(player);
        entry.setLastNotified(current);
        // The name is refreshed only when a notice is sent.
        entry.setLastKnownName(name);
        data.changed();

        return Optional.of(describe(effective));
    }

    public static List<String> describe(RuleOverrides effective) {
        List<String> lines = new ArrayList<>();
        // Reached only when the player had overrides before, since an empty set's fingerprint ""
        // matches a fresh entry.
        if (effective.isEmpty()) {
            lines.add("Your custom game rules have been removed. The world's rules apply to you.");
            return lines;
        }

        lines.add("Your game rules on this server are different from the world's:");
        effective.entries().forEach((key, value) ->
                lines.add("  " + shortName(key) + " = " + value));
        return lines;
    }

    public static String shortName(String key) {
        int colon = key.indexOf(':');
        // For example "ns:some_rule" becomes "some_rule". A key without a colon is returned whole.
        return colon < 0 ? key : key.substring(colon + 1);
    }
}
