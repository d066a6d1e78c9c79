/*
 * Starts the server through its Main with an in-memory print stream, feeds it console lines, and
 * hands back what it printed since the last read.
 */
package com.lorsator.rulesforthee;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * A stand-in server started as the console starts it, keeping what it prints.
 */
final class TestServer {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    final Main main;
    final MinecraftServer server;

    TestServer(Path world) {
        // Autoflush puts each printed line into the buffer before takeLog reads it.
        this.main = new Main(world, new PrintStream(this.log, true, StandardCharsets.UTF_8));
        this.server = this.main.server;
    }

    /**
     * Runs console lines and returns what was printed since the last look.
     */
    List<String> run(String... lines) {
        for (String line : lines) {
            this.main.handle(line);
        }
        return takeLog();
    }

    List<String> takeLog() {
        List<String> printed = this.log.toString(StandardCharsets.UTF_8).lines().toList();
        // Resetting drains the buffer, so each call returns only new lines.
        this.log.reset();
        return printed;
    }

    ServerPlayer player(String name) {
        // Players are looked up by the UUID that an offline-mode server derives from the name.
        return this.server.getPlayerList().getPlayer(UUIDUtil.createOfflinePlayerUUID(name));
    }
}
