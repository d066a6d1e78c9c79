package com.lorsator.rulesforthee.rule;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;

/**
 * Marks, per thread, which player's rules the current game logic should act on.
 * Scopes nest; the innermost entered player is the current one
 */
public final class SubjectScope implements AutoCloseable {
    private static final ThreadLocal<Deque<ServerPlayer>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    private SubjectScope() {
    }

    /**
     * Every enter must be paired with exactly one close, for example through try-with-resources.
     */
    public static SubjectScope enter(ServerPlayer subject) {
        STACK.get().push(subject);
        return new SubjectScope();
    }

    public static Optional<ServerPlayer> current() {
        return Optional.ofNullable(STACK.get().peek());
    }

    @Override
    public void close() {
        Deque<ServerPlayer> stack = STACK.get();
        // Closing more scopes than were entered makes pop throw on an empty stack.
        stack.pop();
        if (stack.isEmpty()) {
            // The thread-local is dropped once empty, so the thread no longer holds any player.
            STACK.remove();
        }
    }
}
