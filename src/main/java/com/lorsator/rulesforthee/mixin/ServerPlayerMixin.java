/*
 * Makes a server player's rule reads their own in three ways. Direct GameRules.get calls in die
 * and restoreFrom go to PlayerRules.resolve, and isPvpAllowed hands the level's answer to
 * PlayerRules.resolve together with the pvp rule. Spawn finding in adjustSpawnLocation runs inside
 * the player's SubjectScope, so rules read anywhere below PlayerSpawnFinder.findSpawn resolve
 * through GameRulesMixin without each of those calls being redirected.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.PlayerRules;
import com.lorsator.rulesforthee.rule.SubjectScope;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.PlayerSpawnFinder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * show_death_messages, keep_inventory on respawn, pvp and respawn_radius as the player's own.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    /**
     * Every GameRules.get call in both methods is resolved for this player, the one dying or being
     * restored into.
     */
    @Redirect(method = {"die", "restoreFrom"}, at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/level/gamerules/GameRules;get(Lnet/minecraft/world/level/gamerules/GameRule;)Ljava/lang/Object;"))
    private <T> T rulesforthee$resolve(GameRules rules, GameRule<T> rule) {
        return PlayerRules.resolve((ServerPlayer) (Object) this, rules, rule);
    }

    @Redirect(method = "isPvpAllowed", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;isPvpAllowed()Z"))
    private boolean rulesforthee$resolvePvp(ServerLevel level) {
        // This call has no GameRules to pass, so it gives the level's already computed boolean
        // along with GameRules.PVP.
        return PlayerRules.resolve((ServerPlayer) (Object) this, GameRules.PVP, level.isPvpAllowed());
    }

    @Redirect(method = "adjustSpawnLocation", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/server/level/PlayerSpawnFinder;findSpawn(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;)Ljava/util/concurrent/CompletableFuture;"))
    private CompletableFuture<Vec3> rulesforthee$findSpawnAsPlayer(ServerLevel level, BlockPos pos) {
        // The scope spans only the findSpawn call; the try closes it before the future is
        // returned, so any work the future does later is outside it.
        try (SubjectScope scope = SubjectScope.enter((ServerPlayer) (Object) this)) {
            return PlayerSpawnFinder.findSpawn(level, pos);
        }
    }
}
