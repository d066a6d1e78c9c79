package net.minecraft.util.datafix;

/**
 * Stand-in for Minecraft's data fix types (the host's part). The stand-in upgrades no data.
 */
public enum DataFixTypes {
    LEVEL
}
