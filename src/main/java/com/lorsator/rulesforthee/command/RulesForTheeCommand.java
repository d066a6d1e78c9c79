/*
 * Builds the Brigadier command tree that lets operators manage named rule profiles and per-player
 * game-rule overrides, and lets any player view their own effective rules. build wires each
 * literal to a handler, and generates the set and clear subtrees once per rule from
 * SupportedRules. Each handler loads the server's RulesData and reads or edits it. After edits it
 * calls changed, then RuleNotifier.refresh for each affected player. Failures send a red message
 * and return 0; successes return 1 or a count.
 */
package com.lorsator.rulesforthee.command;

import com.lorsator.lib.commands.ChimericCommand;
import com.lorsator.rulesforthee.data.PlayerEntry;
import com.lorsator.rulesforthee.data.RulesData;
import com.lorsator.rulesforthee.notify.RuleNotices;
import com.lorsator.rulesforthee.notify.RuleNotifier;
import com.lorsator.rulesforthee.rule.EffectiveRules;
import com.lorsator.rulesforthee.rule.RuleOverrides;
import com.lorsator.rulesforthee.rule.SupportedRules;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.gamerules.GameRule;

public class RulesForTheeCommand implements ChimericCommand
{
    /**
     * Gamemaster permission check, applied to the rules, profile and player branches; mine has no
     * requirement, so any player can run it.
     */
    private static final Predicate<CommandSourceStack> OPS = Commands.hasPermission(Commands.LEVEL_GAMEMASTERS);

    /**
     * Reads the profile names from the server's RulesData on every completion request, so newly
     * created or deleted profiles show up at once.
     */
    private static final SuggestionProvider<CommandSourceStack> PROFILE_NAMES =
        (ctx, builder) -> SharedSuggestionProvider.suggest(RulesData.get(ctx.getSource().getServer()).profileNames(), builder);

    /**
     * Root literal of the tree; the same class is registered once per alias.
     */
    private final String root;

    public RulesForTheeCommand(String root) {
        this.root = root;
    }

    @Override
    public LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context) {
        // Profiles and players need separate set and clear builders because their leaf handlers
        // differ: profile leaves edit the profile named by <name>, player leaves edit each
        // <player> entry.
        LiteralArgumentBuilder<CommandSourceStack> profileSet = Commands.literal("set");
        LiteralArgumentBuilder<CommandSourceStack> profileClear = Commands.literal("clear");
        LiteralArgumentBuilder<CommandSourceStack> playerSet = Commands.literal("set");
        LiteralArgumentBuilder<CommandSourceStack> playerClear = Commands.literal("clear");

        // Each builder gets one child per supported rule, e.g. a rule named X yields profile edit
        // <name> set X <value> and player <player> clear X.
        for (GameRule<?> rule : SupportedRules.all()) {
            profileSet.then(setOnProfile(rule));
            profileClear.then(clearOnProfile(rule));
            playerSet.then(setOnPlayer(rule));
            playerClear.then(clearOnPlayer(rule));
        }

        return Commands.literal(this.root)
            .then(Commands.literal("mine").executes(this::mine))
            .then(Commands.literal("rules").requires(OPS).executes(this::listRules))
            .then(Commands.literal("profile").requires(OPS)
                .then(Commands.literal("list").executes(this::listProfiles))
                .then(Commands.literal("create")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .executes(ctx -> createProfile(ctx, StringArgumentType.getString(ctx, "name")))))
                .then(Commands.literal("delete")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(PROFILE_NAMES)
                        .executes(ctx -> deleteProfile(ctx, StringArgumentType.getString(ctx, "name")))))
                .then(Commands.literal("show")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(PROFILE_NAMES)
                        .executes(ctx -> showProfile(ctx, StringArgumentType.getString(ctx, "name")))))
                .then(Commands.literal("edit")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(PROFILE_NAMES)
                        .then(profileSet)
                        .then(profileClear))))
            .then(Commands.literal("player").requires(OPS)
                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                    .then(Commands.literal("show").executes(this::showPlayer))
                    .then(Commands.literal("profile")
                        .then(Commands.literal("set")
                            .then(Commands.argument("name", StringArgumentType.word())
                                .suggests(PROFILE_NAMES)
                                .executes(ctx -> setPlayerProfile(ctx, StringArgumentType.getString(ctx, "name")))))
                        .then(Commands.literal("clear").executes(ctx -> setPlayerProfile(ctx, null))))
                    .then(playerSet)
                    .then(playerClear)));
    }

    /**
     * Generic in T so that the parsed value, fetched with the rule's own value class, type-checks
     * against profile.set(rule, T); the value argument's parser comes from rule.argument().
     */
    private static <T> LiteralArgumentBuilder<CommandSourceStack> setOnProfile(GameRule<T> rule) {
        return Commands.literal(SupportedRules.nameOf(rule))
            .then(Commands.argument("value", rule.argument()).executes(ctx ->
                editProfile(ctx, profile -> profile.set(rule, ctx.getArgument("value", rule.valueClass())))));
    }

    /**
     * Clearing takes no value, so the rule literal itself executes.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> clearOnProfile(GameRule<?> rule) {
        return Commands.literal(SupportedRules.nameOf(rule))
            .executes(ctx -> editProfile(ctx, profile -> profile.clear(rule)));
    }

    /**
     * Same shape as setOnProfile, but the edit goes to each target player's own overrides instead
     * of a profile.
     */
    private static <T> LiteralArgumentBuilder<CommandSourceStack> setOnPlayer(GameRule<T> rule) {
        return Commands.literal(SupportedRules.nameOf(rule))
            .then(Commands.argument("value", rule.argument()).executes(ctx ->
                editPlayers(ctx, entry -> entry.overrides().set(rule, ctx.getArgument("value", rule.valueClass())))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> clearOnPlayer(GameRule<?> rule) {
        return Commands.literal(SupportedRules.nameOf(rule))
            .executes(ctx -> editPlayers(ctx, entry -> entry.overrides().clear(rule)));
    }

    /**
     * Reads <name> from the context itself, because one rule leaf serves every profile name. A
     * missing profile sends an error and returns 0 with nothing changed. Otherwise it applies the
     * edit, flags the data as changed and reports with the broadcast flag set. It then refreshes
     * every player whose entry points at this profile, e.g. editing 'pvp' refreshes only players
     * assigned 'pvp'.
     */
    private static int editProfile(CommandContext<CommandSourceStack> ctx, Consumer<RuleOverrides> edit) {
        String name = StringArgumentType.getString(ctx, "name");

        MinecraftServer server = ctx.getSource().getServer();
        RulesData data = RulesData.get(server);

        Optional<RuleOverrides> profile = data.profile(name);
        if (profile.isEmpty()) {
            ctx.getSource().sendFailure(error("There is no profile named '" + name + "'."));

            return 0;
        }

        edit.accept(profile.get());
        data.changed();

        ctx.getSource().sendSuccess(() -> ok("Updated profile '" + name + "'."), true);

        // Players with no profile give an empty Optional, which the filter drops.
        data.players().forEach((id, entry) -> {
            if (entry.profile().filter(name::equals).isPresent()) {
                RuleNotifier.refresh(server, id);
            }
        });

        return 1;
    }

    /**
     * The player argument can resolve to several profiles, for example from a selector, and each
     * is handled in turn. Each target's entry is fetched by UUID, its last known name recorded,
     * the edit applied, the data flagged changed and the player refreshed. Returns the number of
     * targets, e.g. 3 for three matched players.
     */
    private static int editPlayers(CommandContext<CommandSourceStack> ctx, Consumer<PlayerEntry> edit) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        RulesData data = RulesData.get(server);
        Collection<NameAndId> targets = GameProfileArgument.getGameProfiles(ctx, "player");

        for (NameAndId target : targets) {
            PlayerEntry entry = data.entry(target.id());
            entry.setLastKnownName(target.name());
            edit.accept(entry);
            data.changed();

            // Refresh follows each target's own edit, so every player is notified of their new
            // state.
            RuleNotifier.refresh(server, target.id());
        }

        ctx.getSource().sendSuccess(() -> ok("Updated " + targets.size() + " player(s)."), true);

        return targets.size();
    }

    /**
     * A null profileName means clear, and Optional.ofNullable turns it into an empty profile. A
     * non-null name must already exist, and it is checked before any entry is touched, so an
     * unknown name changes no player.
     */
    private int setPlayerProfile(CommandContext<CommandSourceStack> ctx, String profileName)
        throws CommandSyntaxException
    {
        if (profileName != null &&
            RulesData.get(ctx.getSource().getServer()).profile(profileName).isEmpty()
        ) {
            ctx.getSource().sendFailure(error("There is no profile named '" + profileName + "'."));

            return 0;
        }

        return editPlayers(ctx, entry -> entry.setProfile(Optional.ofNullable(profileName)));
    }

    /**
     * Validates the name format before asking RulesData to create it; a false result from
     * createProfile is reported as a duplicate name.
     */
    private int createProfile(CommandContext<CommandSourceStack> ctx, String name) {
        RulesData data = RulesData.get(ctx.getSource().getServer());
        if (!RulesData.isValidProfileName(name)) {
            ctx.getSource().sendFailure(error("Profile names use lowercase letters, numbers, '_' and '-', up to 32 characters."));

            return 0;
        }

        if (!data.createProfile(name)) {
            ctx.getSource().sendFailure(error("A profile named '" + name + "' already exists."));

            return 0;
        }

        ctx.getSource().sendSuccess(() -> ok("Created profile '" + name + "'."), true);

        return 1;
    }

    /**
     * Members are collected before deleteProfile runs, so the set of players refreshed does not
     * depend on what the deletion does to their entries. They are refreshed only if the deletion
     * succeeded; an unknown name returns 0 and refreshes nobody.
     */
    private int deleteProfile(CommandContext<CommandSourceStack> ctx, String name) {
        MinecraftServer server = ctx.getSource().getServer();
        RulesData data = RulesData.get(server);

        List<UUID> members = data.players().entrySet().stream()
            .filter(entry -> entry.getValue().profile().filter(name::equals).isPresent())
            .map(Map.Entry::getKey)
            .toList();

        if (!data.deleteProfile(name)) {
            ctx.getSource().sendFailure(error("There is no profile named '" + name + "'."));

            return 0;
        }

        members.forEach(id -> RuleNotifier.refresh(server, id));

        ctx.getSource().sendSuccess(() -> ok("Deleted profile '" + name + "'."), true);

        return 1;
    }

    /**
     * Lists each supported rule with its type's serialized name and returns the rule count; the
     * output is not broadcast.
     */
    private int listRules(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().sendSuccess(() -> ok("Rules that can be overridden per player:"), false);
        for (GameRule<?> rule : SupportedRules.all()) {
            ctx.getSource().sendSuccess(() -> line(SupportedRules.nameOf(rule) + " (" + rule.gameRuleType().getSerializedName() + ")"),
                false);
        }

        return SupportedRules.all().size();
    }

    /**
     * Returns the number of profiles. With none, it prints a hint naming this instance's root,
     * e.g. /rft profile create <name>, and returns 0.
     */
    private int listProfiles(CommandContext<CommandSourceStack> ctx) {
        RulesData data = RulesData.get(ctx.getSource().getServer());

        if (data.profileNames().isEmpty()) {
            ctx.getSource().sendSuccess(() -> ok("There are no profiles yet. Create one with /" + this.root + " profile create <name>."), false);
            return 0;
        }

        ctx.getSource().sendSuccess(() -> ok("Profiles:"), false);
        data.profileNames().forEach(name -> ctx.getSource().sendSuccess(() -> line(name), false));

        return data.profileNames().size();
    }

    /**
     * Prints the profile's stored overrides, not any player's combined result.
     */
    private int showProfile(CommandContext<CommandSourceStack> ctx, String name) {
        Optional<RuleOverrides> profile = RulesData.get(ctx.getSource().getServer()).profile(name);
        if (profile.isEmpty()) {
            ctx.getSource().sendFailure(error("There is no profile named '" + name + "'."));

            return 0;
        }

        ctx.getSource().sendSuccess(() -> ok("Profile '" + name + "':"), false);
        sendRules(ctx, profile.get());

        return 1;
    }

    /**
     * For each target, shows the assigned profile, or "none" when there is no entry or no profile,
     * then the effective overrides from EffectiveRules. Returns 1 however many targets matched.
     */
    private int showPlayer(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        RulesData data = RulesData.get(ctx.getSource().getServer());

        for (NameAndId target : GameProfileArgument.getGameProfiles(ctx, "player")) {
            Optional<PlayerEntry> entry = data.playerEntry(target.id());
            String profile = entry.flatMap(PlayerEntry::profile).orElse("none");

            ctx.getSource().sendSuccess(() -> ok(target.name() + " (profile: " + profile + "):"), false);
            RuleOverrides effective = EffectiveRules.effective(data, target.id());
            if (effective.isEmpty()) {
                ctx.getSource().sendSuccess(() -> line("no overrides; the world's rules apply"), false);
            } else {
                sendRules(ctx, effective);
            }
        }

        return 1;
    }

    /**
     * Needs a player source; getPlayerOrException throws a command error for the console or a
     * command block. Returns 1 in both branches, and lists only rules that have an effective
     * value.
     */
    private int mine(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        RuleOverrides effective = EffectiveRules.effective(RulesData.get(ctx.getSource().getServer()), player.getUUID());
        if (effective.isEmpty()) {
            ctx.getSource().sendSuccess(() -> ok("No custom game rules apply to you; the world's rules do."), false);

            return 1;
        }

        ctx.getSource().sendSuccess(() -> ok("Your game rules are different from the world's:"), false);
        for (GameRule<?> rule : SupportedRules.all()) {
            appendMine(ctx, player, effective, rule);
        }

        return 1;
    }

    /**
     * Generic in T so that the override and the world value, read from the player's current level,
     * serialize through the same rule; a rule absent from effective prints nothing.
     */
    private static <T> void appendMine(CommandContext<CommandSourceStack> ctx,
                                       ServerPlayer player,
                                       RuleOverrides effective,
                                       GameRule<T> rule) {
        effective.get(rule).ifPresent(value -> {
            T world = player.level().getGameRules().get(rule);

            ctx.getSource().sendSuccess(() ->
                line(SupportedRules.nameOf(rule) + " = " + rule.serialize(value) + " (world: " + rule.serialize(world) + ")"),
                false);
        });
    }

    /**
     * Keys are shown through RuleNotices.shortName and values by string concatenation; an empty
     * set prints one placeholder line instead.
     */
    private static void sendRules(CommandContext<CommandSourceStack> ctx, RuleOverrides rules) {
        if (rules.isEmpty()) {
            ctx.getSource().sendSuccess(() -> line("(no rules set)"), false);

            return;
        }

        rules.entries().forEach((key, value) ->
            ctx.getSource().sendSuccess(() -> line(RuleNotices.shortName(key) + " = " + value), false));
    }

    private static Component ok(String text) {
        return Component.literal(text).withStyle(ChatFormatting.GOLD);
    }

    /**
     * Indents by two spaces so entries read as items under a gold header.
     */
    private static Component line(String text) {
        return Component.literal("  " + text).withStyle(ChatFormatting.YELLOW);
    }

    private static Component error(String text) {
        return Component.literal(text).withStyle(ChatFormatting.RED);
    }
}
