package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's IntegerArgumentType: a whole number no lower than its minimum.
 */
public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    /**
     * Only a minimum, unlike Brigadier, which also accepts an upper bound.
     */
    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        int value;
        try {
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + word + "'");
        }
        if (value < this.minimum) {
            throw new CommandSyntaxException("Integer must not be less than " + this.minimum + ", found " + value);
        }
        return value;
    }
}
