package net.minecraft.server.level;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's spawn search (the host's part). The stand-in world has no terrain to
 * search, so a player spawns at the centre of the suggested block.
 */
public final class PlayerSpawnFinder {
    private PlayerSpawnFinder() {
    }

    public static CompletableFuture<Vec3> findSpawn(ServerLevel level, BlockPos pos) {
        return CompletableFuture.completedFuture(new Vec3(pos.x() + 0.5, pos.y(), pos.z() + 0.5));
    }
}
