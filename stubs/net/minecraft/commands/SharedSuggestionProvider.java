package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Minecraft's SharedSuggestionProvider (the host's part).
 */
public interface SharedSuggestionProvider {
    /**
     * Offers the names that start with what is typed.
     */
    static CompletableFuture<Suggestions> suggest(Iterable<String> names, SuggestionsBuilder builder) {
        for (String name : names) {
            // Case matters here, while the game ignores case and also matches later parts of a
            // name.
            if (name.startsWith(builder.getRemaining())) {
                builder.suggest(name);
            }
        }
        return builder.buildFuture();
    }
}
