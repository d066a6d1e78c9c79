package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

/**
 * Stand-in for Minecraft's player argument (the host's part): "@a" is every online player; a name
 * is that online player, or else the offline-mode UUID of the name.
 */
public final class GameProfileArgument implements ArgumentType<GameProfileArgument.Result> {
    public static GameProfileArgument gameProfile() {
        return new GameProfileArgument();
    }

    public static Collection<NameAndId> getGameProfiles(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return context.getArgument(name, Result.class).getNames(context.getSource());
    }

    @Override
    public Result parse(String word) throws CommandSyntaxException {
        // Only @a is read here, while the game takes every entity selector, such as @p or @s.
        if (word.equals("@a")) {
            return source -> source.getServer().getPlayerList().getPlayers().stream().map(GameProfileArgument::nameAndId).toList();
        }
        if (!word.matches("[A-Za-z0-9_]{1,16}")) {
            throw new CommandSyntaxException("Invalid player name: " + word);
        }
        return source -> List.of(source.getServer().getPlayerList().getPlayers().stream()
                .filter(player -> player.getGameProfile().name().equalsIgnoreCase(word))
                .findFirst()
                .map(GameProfileArgument::nameAndId)
                .orElseGet(() -> new NameAndId(UUIDUtil.createOfflinePlayerUUID(word), word)));
    }

    private static NameAndId nameAndId(ServerPlayer player) {
        return new NameAndId(player.getUUID(), player.getGameProfile().name());
    }

    /**
     * The players a parsed argument names, looked up when the command runs.
     */
    @FunctionalInterface
    public interface Result {
        Collection<NameAndId> getNames(CommandSourceStack source);
    }
}
