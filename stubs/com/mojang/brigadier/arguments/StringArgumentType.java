package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Stand-in for Brigadier's StringArgumentType: a single word, taken as typed.
 */
public final class StringArgumentType {
    private StringArgumentType() {
    }

    public static ArgumentType<String> word() {
        // Any characters pass, unlike Brigadier's word(), which allows only letters, digits and
        // _-.+
        return word -> word;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
