/*
 * Checks the rule model directly where it can: precedence in EffectiveRules, profile naming and
 * deletion in RulesData, the phantom gate, nesting of SubjectScope, and which players ClientSync
 * resends to after a world rule changes.
 */
package com.lorsator.rulesforthee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsator.rulesforthee.data.PlayerEntry;
import com.lorsator.rulesforthee.data.RulesData;
import com.lorsator.rulesforthee.rule.ClientSync;
import com.lorsator.rulesforthee.rule.EffectiveRules;
import com.lorsator.rulesforthee.rule.PhantomRules;
import com.lorsator.rulesforthee.rule.RuleOverrides;
import com.lorsator.rulesforthee.rule.SubjectScope;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that the commands and the game hooks rest on.
 */
class RulesTest {
    /**
     * Random UUIDs, since the RulesData tests never need a player online.
     */
    private static final UUID ALEX = UUID.randomUUID();
    private static final UUID BOB = UUID.randomUUID();

    @TempDir
    Path world;

    @Test
    void ownRulesWinOverTheProfileWhichWinsOverTheWorld() {
        RulesData data = new RulesData();
        data.createProfile("strict");
        RuleOverrides strict = data.profile("strict").orElseThrow();
        strict.set(GameRules.PVP, false);
        strict.set(GameRules.RESPAWN_RADIUS, 3);
        PlayerEntry alex = data.entry(ALEX);
        alex.setProfile(Optional.of("strict"));
        alex.overrides().set(GameRules.PVP, true);
        // Below the rule's minimum, so unreadable: the profile's value applies
        alex.overrides().set(GameRules.RESPAWN_RADIUS, -5);

        // pvp: alex's own true beats the profile's false, and the world's false passed last is
        // never reached.
        assertTrue(EffectiveRules.resolve(data, ALEX, GameRules.PVP, false));
        // respawn_radius: the own -5 is skipped, so the profile's 3 beats the world's 10.
        assertEquals(3, EffectiveRules.resolve(data, ALEX, GameRules.RESPAWN_RADIUS, 10));
        // keep_inventory is set nowhere, so the world value passed in, true, comes back.
        assertTrue(EffectiveRules.resolve(data, ALEX, GameRules.KEEP_INVENTORY, true));
        // bob has no entry at all and gets the world's 10.
        assertEquals(10, EffectiveRules.resolve(data, BOB, GameRules.RESPAWN_RADIUS, 10));
    }

    @Test
    void profileNamesMustBeValidAndUnused() {
        // Uppercase letters fail the naming rules, and a second no_pvp fails as already used.
        assertEquals(List.of("Profile names use lowercase letters, numbers, '_' and '-', up to 32 characters.",
                        "Created profile 'no_pvp'.", "A profile named 'no_pvp' already exists."),
                new TestServer(this.world).run("rft profile create NoPvP", "rft profile create no_pvp", "rft profile create no_pvp"));
        // 4 + 28 = 32 characters, exactly at the limit, mixing every kind of allowed character.
        assertTrue(RulesData.isValidProfileName("a-1_" + "b".repeat(28)));
        // 33 characters, one over the limit.
        assertFalse(RulesData.isValidProfileName("b".repeat(33)));
    }

    @Test
    void deletingAProfileClearsOnlyItsMembersAssignment() {
        RulesData data = new RulesData();
        data.createProfile("strict");
        data.createProfile("other");
        data.entry(ALEX).setProfile(Optional.of("strict"));
        data.entry(BOB).setProfile(Optional.of("other"));

        // Only alex, whose profile was strict, loses his assignment; the second delete returns
        // false because the name is gone.
        assertTrue(data.deleteProfile("strict"));
        assertEquals(Optional.empty(), data.entry(ALEX).profile());
        assertEquals(Optional.of("other"), data.entry(BOB).profile());
        assertFalse(data.deleteProfile("strict"));
    }

    @Test
    void phantomGateOpensForAnyPlayerWhoAllowsThemAndSkipsTheOthers() {
        TestServer server = new TestServer(this.world);
        server.run("join alex", "join bob", "gamerule spawn_phantoms false");
        // With every player at the world's false, the gate stays shut.
        assertFalse(PhantomRules.gateOpen(server.server.overworld(), false));

        server.run("rft player alex set spawn_phantoms true");
        // One player allowing phantoms opens the gate for the whole level, while bob is still
        // skipped by allowedFor.
        assertTrue(PhantomRules.gateOpen(server.server.overworld(), false));
        assertTrue(PhantomRules.allowedFor(server.player("alex")));
        assertFalse(PhantomRules.allowedFor(server.player("bob")));
    }

    @Test
    void subjectScopesNestAndUnwind() {
        TestServer server = new TestServer(this.world);
        server.run("join alex", "join bob");
        ServerPlayer alex = server.player("alex");
        try (SubjectScope outer = SubjectScope.enter(alex)) {
            try (SubjectScope inner = SubjectScope.enter(server.player("bob"))) {
                // The innermost scope is current; closing it brings back the outer one.
                assertSame(server.player("bob"), SubjectScope.current().orElseThrow());
            }
            assertSame(alex, SubjectScope.current().orElseThrow());
        }
        // After both scopes close, no player is current.
        assertTrue(SubjectScope.current().isEmpty());
    }

    @Test
    void aWorldRuleChangeResyncsOnlyPlayersWithAnOverrideOfThatRule() {
        TestServer server = new TestServer(this.world);
        // alex overrides immediate_respawn and bob overrides pvp, and then the world's
        // immediate_respawn changes.
        server.run("join alex", "join bob", "rft player alex set immediate_respawn false", "rft player bob set pvp false",
                "gamerule immediate_respawn true");

        ClientSync.afterWorldRuleChanged(server.server, GameRules.PVP);
        // run already drained the setup output, so takeLog holds only what this call sent:
        // nothing, even for bob, who overrides pvp.
        assertEquals(List.of(), server.takeLog());
        ClientSync.afterWorldRuleChanged(server.server, GameRules.IMMEDIATE_RESPAWN);
        // Only alex is resent his own immediate_respawn, false, as game_event 11 0.0; bob, who has
        // no such override, gets nothing.
        assertEquals(List.of("[alex] packet game_event 11 0.0", "[alex] packet entity_event 23"), server.takeLog());
    }
}
