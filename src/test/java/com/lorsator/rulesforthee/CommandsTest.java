/*
 * Drives the mod through console lines on a fresh server and world for each test, comparing the
 * printed lines exactly. Lines meant for a player carry their name in brackets, and packets sent
 * to a player are printed too, so a rule change can be checked from what the client receives.
 */
package com.lorsator.rulesforthee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each command of the mod, run through the stand-in console.
 */
class CommandsTest {
    /**
     * What a joining player is sent while their rules match the world's. Later tests show
     * game_event 11 becoming 1.0 when immediate_respawn is true, and entity_event 22 appearing
     * when reduced_debug_info is true.
     */
    private static final List<String> WORLD_PACKETS = List.of("[alex] packet game_event 11 0.0", "[alex] packet entity_event 23");

    @TempDir
    Path world;

    private TestServer server;

    @BeforeEach
    void start() {
        // A new server on a new temporary world for each test, so saved rules never carry over
        // between tests.
        this.server = new TestServer(this.world);
    }

    @Test
    void mineShowsOwnRulesBesideTheWorldsAndNeedsAPlayer() {
        this.server.run("join alex");
        // 'as alex' runs the command as that player; 'rft' and 'rulesforthee' reach the same
        // commands.
        assertEquals(List.of("[alex] No custom game rules apply to you; the world's rules do."), this.server.run("as alex rft mine"));
        this.server.run("rft player alex set keep_inventory true");
        assertEquals(List.of("[alex] Your game rules are different from the world's:", "[alex]   keep_inventory = true (world: false)"),
                this.server.run("as alex rft mine"));
        // From the console there is no player, so mine fails.
        assertEquals(List.of("A player is required to run this command here"), this.server.run("rft mine"));
    }

    @Test
    void rulesListsEverySupportedRuleWithItsType() {
        List<String> printed = this.server.run("rulesforthee rules");
        // Sixteen printed lines in all; containsAll checks two of them without relying on their
        // order.
        assertEquals(16, printed.size());
        assertTrue(printed.containsAll(List.of("  respawn_radius (integer)", "  pvp (boolean)")));
    }

    @Test
    void profilesAreCreatedEditedShownListedAndDeleted() {
        // The hint echoes the alias the command was typed with: /rulesforthee here, /rft in
        // nonOperatorsCanRunOnlyMine.
        assertEquals(List.of("There are no profiles yet. Create one with /rulesforthee profile create <name>."),
                this.server.run("rulesforthee profile list"));
        // run feeds several lines in order and returns everything printed across all of them.
        assertEquals(List.of("Created profile 'no_pvp'.", "Updated profile 'no_pvp'.", "Profile 'no_pvp':", "  pvp = false"),
                this.server.run("rft profile create no_pvp", "rft profile edit no_pvp set pvp false", "rft profile show no_pvp"));
        // Clearing the last rule keeps the profile, now empty, in the list.
        assertEquals(List.of("Updated profile 'no_pvp'.", "Profile 'no_pvp':", "  (no rules set)", "Profiles:", "  no_pvp"),
                this.server.run("rft profile edit no_pvp clear pvp", "rft profile show no_pvp", "rft profile list"));
        assertEquals(List.of("Deleted profile 'no_pvp'.", "There is no profile named 'no_pvp'.", "There is no profile named 'no_pvp'."),
                this.server.run("rft profile delete no_pvp", "rft profile show no_pvp", "rft profile edit no_pvp set pvp true"));
    }

    @Test
    void playersGetProfilesAndTheirOwnRules() {
        this.server.run("rft profile create no_pvp", "rft profile edit no_pvp set pvp false");
        // show lists the profile's pvp beside alex's own fall_damage, under the profile's name.
        assertEquals(List.of("Updated 1 player(s).", "Updated 1 player(s).", "alex (profile: no_pvp):", "  fall_damage = false", "  pvp = false"),
                this.server.run("rft player alex profile set no_pvp", "rft player alex set fall_damage false", "rft player alex show"));
        assertEquals(List.of("Updated 1 player(s).", "Updated 1 player(s).", "alex (profile: none):", "  no overrides; the world's rules apply"),
                this.server.run("rft player alex clear fall_damage", "rft player alex profile clear", "rft player alex show"));
        // -1 is refused by the argument's minimum of 0, before the command body runs.
        assertEquals(List.of("There is no profile named 'missing'.", "Integer must not be less than 0, found -1"),
                this.server.run("rft player alex profile set missing", "rft player alex set respawn_radius -1"));
    }

    @Test
    void nonOperatorsCanRunOnlyMine() {
        this.server.run("join bob");
        // bob is not an operator, so rules is not a child for him and the dispatcher reports the
        // command as unknown, while mine still works for him.
        assertEquals(List.of("[bob] No custom game rules apply to you; the world's rules do.", "Unknown or incomplete command: rft rules"),
                this.server.run("as bob rft mine", "as bob rft rules"));
        // op prints nothing here; once opped, bob can list profiles.
        assertEquals(List.of("[bob] There are no profiles yet. Create one with /rft profile create <name>."),
                this.server.run("op bob", "as bob rft profile list"));
    }

    @Test
    void completionOffersProfileNames() {
        this.server.run("rft profile create alpha", "rft profile create beta");
        // Suggestions come from the profile names, filtered by the partly typed last word, as with
        // b giving only beta on the next line.
        assertEquals(List.of("alpha", "beta"), this.server.run("tab rft profile edit "));
        assertEquals(List.of("beta"), this.server.run("tab rft player alex profile set b"));
    }

    @Test
    void anOfflinePlayerIsToldOnJoinOnceAndAgainAfterAChange() {
        // alex's rule is set while he is offline, before he has ever joined.
        this.server.run("rft player alex set pvp false");
        List<String> notice = List.of("[alex] Your game rules on this server are different from the world's:", "[alex]   pvp = false");
        // The first two lines of the join are the notice of alex's differing rules.
        assertEquals(notice, this.server.run("join alex").subList(0, 2));
        // Rejoining without a change prints only the world packets; the notice is not repeated.
        assertEquals(WORLD_PACKETS, this.server.run("leave alex", "join alex"));
        // Clearing alex's last rule while he is online tells him his custom rules are gone; the
        // first two printed lines are skipped here.
        assertEquals(List.of("[alex] Your custom game rules have been removed. The world's rules apply to you.", "Updated 1 player(s)."),
                this.server.run("rft player alex clear pvp").subList(2, 4));
    }

    @Test
    void clientPacketsCarryThePlayersOwnValues() {
        assertEquals(WORLD_PACKETS, this.server.run("join alex"));
        // Setting a rule for an online player sends him the new value at once.
        assertTrue(this.server.run("rft player alex set immediate_respawn true").contains("[alex] packet game_event 11 1.0"));
        this.server.run("rft profile create debug", "rft player alex profile set debug");
        // A profile edit also reaches the profile's online members.
        assertTrue(this.server.run("rft profile edit debug set reduced_debug_info true").contains("[alex] packet entity_event 22"));
    }

    @Test
    void rulesAreSavedAndLoadedAcrossARestart() {
        this.server.run("rft profile create no_pvp", "rft profile edit no_pvp set pvp false",
                "rft player alex profile set no_pvp", "rft player alex set keep_inventory true");
        // Stopping the server writes the rules file under the world's data folder.
        this.server.main.stop();
        assertTrue(Files.exists(this.world.resolve("data/rulesforthee/rules.json")));
        // A second server on the same world reads back the profile, the assignment and the
        // player's own rule.
        assertEquals(List.of("Profiles:", "  no_pvp", "alex (profile: no_pvp):", "  keep_inventory = true", "  pvp = false"),
                new TestServer(this.world).run("rft profile list", "rft player alex show"));
    }
}
