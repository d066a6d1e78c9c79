package net.minecraft;

/**
 * Stand-in for Minecraft's chat colours (the host's part): the ones the mod uses.
 */
public enum ChatFormatting {
    GOLD,
    YELLOW,
    RED
}
