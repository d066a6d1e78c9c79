package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Brigadier's SuggestionsBuilder: collects suggestions, sorted, for the word typed so
 * far.
 */
public class SuggestionsBuilder {
    private final String remaining;
    private final Collection<String> result = new TreeSet<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return this.remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        // Unlike Brigadier, a text equal to what is typed is still added, and the sorting keeps
        // case.
        this.result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(this.result)));
    }
}
