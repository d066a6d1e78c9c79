package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: parses a command word by word, literal children
 * first, then argument children whose type reads the word. A node whose requirement fails is not
 * there for that source.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        this.root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Strips the input and splits it on runs of spaces, unlike Brigadier, which does not strip
        // and fails on doubled spaces.
        ArgumentBuilder<S, ?> node = walk(input, input.strip(), source, arguments);
        if (node.getCommand() == null) {
            throw unknown(input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * The suggestions for the last, partly typed word of the input.
     */
    @SuppressWarnings("unchecked")
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Takes the raw text and returns plain strings, where Brigadier's version takes
        // ParseResults and returns a future of Suggestions.
        int space = input.lastIndexOf(' ');
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = space < 0 ? this.root : walk(input, input.substring(0, space).strip(), source, arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(space + 1));
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            // A case-sensitive prefix match, unlike Brigadier's literal suggestions, which compare
            // in lower case.
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(builder.getRemaining())) {
                builder.suggest(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                ((SuggestionProvider<S>) argument.getSuggestionsProvider()).getSuggestions(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.buildFuture().join().getList();
    }

    private ArgumentBuilder<S, ?> walk(String input, String words, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = this.root;
        for (String word : words.split(" +")) {
            node = child(node, word, source, arguments, input);
        }
        return node;
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source,
                                        Map<String, Object> arguments, String input) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
                    && child.getRequirement().test(source)) {
                return child;
            }
        }
        CommandSyntaxException failure = unknown(input);
        // The first argument child that parses wins, whereas Brigadier tries them all and keeps
        // the best parse.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        throw failure;
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
