package com.lorsator.lib.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;

/**
 * Stand-in for the maker's library: a command that builds its own tree under a root literal.
 */
public interface ChimericCommand {
    LiteralArgumentBuilder<CommandSourceStack> build(CommandBuildContext context);
}
