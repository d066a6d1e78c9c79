package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's BoolArgumentType: "true" or "false" only.
 */
public final class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    @Override
    public Boolean parse(String word) throws CommandSyntaxException {
        // Brigadier's version reads from a StringReader; this stub takes the whole word as a
        // String.
        if (!word.equals("true") && !word.equals("false")) {
            throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + word + "'");
        }
        return Boolean.valueOf(word);
    }
}
