package net.minecraft.world.phys;

/**
 * Stand-in for Minecraft's position vector (the host's part).
 */
public record Vec3(double x, double y, double z) {
}
