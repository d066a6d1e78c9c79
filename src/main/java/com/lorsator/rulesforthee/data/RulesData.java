/*
 * Stores named rule profiles and per-player entries as one saved-data object, fetched from the
 * overworld's data storage and serialized through a codec of both maps. Profiles are created empty
 * under a validated name; deleting one also clears every player assignment to it. Methods that
 * change the store call setDirty so it is saved. Entries handed out by entry() are created on
 * demand and edited by callers, who must then call changed(), because the store cannot see those
 * edits.
 */
package com.lorsator.rulesforthee.data;

import com.lorsator.rulesforthee.rule.RuleOverrides;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * The persistent store for all rule profiles and player assignments, shared by every
 * world of the server and saved in overworld's data folder
 */
public class RulesData extends SavedData {
    /**
     * Lowercase letters, digits, underscore and hyphen, 1 to 32 characters; "pvp_off" passes,
     * while "PvP" or an empty name fails.
     */
    private static final Pattern PROFILE_NAME = Pattern.compile("[a-z0-9_-]{1,32}");

    public static final Codec<RulesData> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.unboundedMap(Codec.STRING, RuleOverrides.CODEC).optionalFieldOf("profiles", Map.of()).forGetter(d -> d.profiles),
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerEntry.CODEC).optionalFieldOf("players", Map.of()).forGetter(d -> d.players)
            )
            .apply(instance, RulesData::new));

    public static final SavedDataType<RulesData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("rulesforthee", "rules"),
            RulesData::new,
            CODEC,
            DataFixTypes.LEVEL
    );

    /**
     * A TreeMap keeps profile names sorted, so profileNames() lists them alphabetically.
     */
    private final Map<String, RuleOverrides> profiles = new TreeMap<>();
    private final Map<UUID, PlayerEntry> players = new HashMap<>();

    public RulesData() {
    }

    /**
     * Used by the codec; copying into the fields keeps them mutable even when the decoded map is
     * the immutable Map.of() default.
     */
    private RulesData(Map<String, RuleOverrides> profiles, Map<UUID, PlayerEntry> players) {
        this.profiles.putAll(profiles);
        this.players.putAll(players);
    }

    public static RulesData get(MinecraftServer server) {
        // Always stored on the overworld, so every dimension shares one store; computeIfAbsent
        // creates an empty one on first use.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public static boolean isValidProfileName(String name) {
        return PROFILE_NAME.matcher(name).matches();
    }

    public Set<String> profileNames() {
        return Collections.unmodifiableSet(this.profiles.keySet());
    }

    public Optional<RuleOverrides> profile(String name) {
        return Optional.ofNullable(this.profiles.get(name));
    }

    public boolean createProfile(String name) {
        // An existing name is rejected, so a profile's overrides are never silently replaced.
        if (!isValidProfileName(name) || this.profiles.containsKey(name)) {
            return false;
        }
        this.profiles.put(name, new RuleOverrides());
        this.setDirty();
        return true;
    }

    public boolean deleteProfile(String name) {
        // Unknown names return false without marking the store dirty.
        if (this.profiles.remove(name) == null) {
            return false;
        }
        //Assignments pointing at a deleted profile fall back to no profile
        this.players.values().forEach(entry -> {
            // Only the primary profile is compared, as PlayerEntry.profile() returns the first
            // stored name.
            if (entry.profile().filter(name::equals).isPresent()) {
                entry.setProfile(Optional.empty());
            }
        });
        this.setDirty();
        return true;
    }

    public Optional<PlayerEntry> playerEntry(UUID player) {
        return Optional.ofNullable(this.players.get(player));
    }

    public PlayerEntry entry(UUID player) {
        // Creating an entry here does not mark the store dirty; callers call changed() after
        // editing it.
        return this.players.computeIfAbsent(player, id -> new PlayerEntry());
    }

    public void removePlayer(UUID player) {
        if (this.players.remove(player) != null) {
            this.setDirty();
        }
    }

    public Map<UUID, PlayerEntry> players() {
        return Collections.unmodifiableMap(this.players);
    }

    /**
     * Marks the store dirty after a player entry is mutated through an entry() handle
     */
    public void changed() {
        this.setDirty();
    }
}
