package net.minecraft.core;

/**
 * Stand-in for Minecraft's block position (the host's part).
 */
public record BlockPos(int x, int y, int z) {
}
