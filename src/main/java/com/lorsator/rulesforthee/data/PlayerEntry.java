package com.lorsator.rulesforthee.data;

import com.lorsator.rulesforthee.rule.RuleOverrides;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * One player's data: which profile they follow, any per-player overrides, the
 * name to show in listings, and the fingerprint of the rule set they were last
 * notified about
 */
public final class PlayerEntry {
    /**
     * Every field is optional with the same defaults as the no-arg constructor, so an entry saved
     * with only some fields still loads.
     */
    public static final Codec<PlayerEntry> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.STRING.listOf().optionalFieldOf("profiles", List.of()).forGetter(e -> e.profiles),
                    RuleOverrides.CODEC.optionalFieldOf("overrides", new RuleOverrides()).forGetter(e -> e.overrides),
                    Codec.STRING.optionalFieldOf("name", "").forGetter(e -> e.lastKnownName),
                    Codec.STRING.optionalFieldOf("last_notified", "").forGetter(e -> e.lastNotified)
            )
            .apply(instance, PlayerEntry::new));

    //Profile names; only the first one is used as the player's profile
    private final List<String> profiles;
    private final RuleOverrides overrides;
    private String lastKnownName;
    //Canonical fingerprint of the last rule set this player was notified about
    private String lastNotified;

    public PlayerEntry() {
        this(List.of(), new RuleOverrides(), "", "");
    }

    private PlayerEntry(List<String> profiles, RuleOverrides overrides, String lastKnownName, String lastNotified) {
        // Copied into a mutable list because the decoded or default list may be immutable, and
        // setProfile clears it in place.
        this.profiles = new ArrayList<>(profiles);
        // Copied so this entry never shares its overrides with the decoded or default instance.
        this.overrides = overrides.copy();
        this.lastKnownName = lastKnownName;
        this.lastNotified = lastNotified;
    }

    //The primary profile; empty when the player has none
    public Optional<String> profile() {
        return profiles.isEmpty() ? Optional.empty() : Optional.of(profiles.getFirst());
    }

    //Makes the given profile the player's only one, empty clears all
    public void setProfile(Optional<String> profile) {
        this.profiles.clear();
        profile.ifPresent(this.profiles::add);
    }

    //A copy of all stored profile names; empty when the player has none
    public List<String> profiles() {
        return List.copyOf(this.profiles);
    }

    //Live view of the editable overrides
    public RuleOverrides overrides() {
        return this.overrides;
    }

    public String lastKnownName() {
        return this.lastKnownName;
    }

    public void setLastKnownName(String name) {
        this.lastKnownName = name;
    }

    public String lastNotified() {
        return this.lastNotified;
    }

    public void setLastNotified(String canonical) {
        this.lastNotified = canonical;
    }

    /**
     * True when this entry carries nothing worth keeping
     */
    public boolean isEmpty() {
        // The last known name is ignored here, so an entry holding only a name counts as empty.
        return this.profiles.isEmpty() && this.overrides.isEmpty() && this.lastNotified.isEmpty();
    }
}
