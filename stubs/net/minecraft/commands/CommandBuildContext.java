package net.minecraft.commands;

/**
 * Stand-in for Minecraft's CommandBuildContext (the host's part). The game's registries that it
 * gives access to are not part of the stand-in.
 */
public final class CommandBuildContext {
}
