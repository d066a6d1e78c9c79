package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.PlayerEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Stand-in for the game's dedicated server console (the host's part). Loads the mods that
 * fabric.mod.json names, once a process, starts a server on a world folder and runs console lines:
 * join/leave/op NAME, as NAME COMMAND, tab LINE, gamerule RULE VALUE, stop, or a command.
 */
public final class Main {
    static {
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only main entrypoints given as class names with a no-argument constructor are run,
            // while Fabric Loader also takes field and method references.
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    public final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Set<String> operators = new HashSet<>();

    public Main(Path worldFolder, PrintStream log) {
        this.server = new MinecraftServer(worldFolder, log);
        CommandRegistrationEvent.EVENT.fire(listener -> listener.register(this.dispatcher, new CommandBuildContext()));
    }

    public static void main(String[] args) throws IOException {
        Main main = new Main(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && main.handle(line)) {
            // Each line is handled in the loop's condition
        }
        main.stop();
    }

    /**
     * Runs one console line. Returns false for "stop".
     */
    public boolean handle(String line) {
        String[] words = line.stripLeading().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "stop" -> {
                    return false;
                }
                case "join" -> join(rest);
                case "leave" -> this.server.getPlayerList().getPlayers().remove(online(rest));
                // Unlike the game's op command, the name is kept only in memory and is never
                // written to ops.json.
                case "op" -> this.operators.add(rest);
                case "as" -> {
                    String[] command = rest.split(" ", 2);
                    int level = this.operators.contains(command[0]) ? 4 : 0;
                    this.dispatcher.execute(command.length > 1 ? command[1] : "",
                            new CommandSourceStack(this.server, online(command[0]), level));
                }
                case "tab" -> this.dispatcher.getCompletionSuggestions(rest, console()).forEach(this::print);
                case "gamerule" -> {
                    String[] rule = rest.split(" ", 2);
                    setRule(GameRules.byPath(rule[0]).orElseThrow(() -> new CommandSyntaxException("Unknown game rule: " + rule[0])),
                            rule.length > 1 ? rule[1] : "");
                }
                default -> this.dispatcher.execute(line, console());
            }
        } catch (CommandSyntaxException e) {
            print(e.getMessage());
        }
        return true;
    }

    /**
     * Saves every dirty saved data of the world.
     */
    public void stop() {
        // The game's stop also saves chunks and player data, while here only the level's saved
        // data is written.
        this.server.overworld().getDataStorage().save();
    }

    private void join(String name) {
        // Every player gets the offline-mode UUID of the name, as in an offline-mode server.
        ServerPlayer player = new ServerPlayer(this.server.overworld(), new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name));
        this.server.getPlayerList().getPlayers().add(player);
        PlayerEvent.PLAYER_JOIN.fire(listener -> listener.join(player));
    }

    private ServerPlayer online(String name) throws CommandSyntaxException {
        ServerPlayer player = this.server.getPlayerList().getPlayer(UUIDUtil.createOfflinePlayerUUID(name));
        if (player == null) {
            throw new CommandSyntaxException("No player named " + name + " is online");
        }
        return player;
    }

    private <T> void setRule(GameRule<T> rule, String value) throws CommandSyntaxException {
        this.server.overworld().getGameRules().set(rule, rule.argument().parse(value), this.server);
        print("Gamerule " + rule.getIdentifier().getPath() + " is now set to: " + value);
    }

    private CommandSourceStack console() {
        return new CommandSourceStack(this.server, null, 4);
    }

    private void print(String text) {
        this.server.sendSystemMessage(Component.literal(text));
    }
}
