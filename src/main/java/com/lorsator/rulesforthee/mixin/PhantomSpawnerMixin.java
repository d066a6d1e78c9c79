/*
 * Changes two checks in the phantom spawner's tick. The spawn_phantoms read that decides whether
 * the pass runs at all goes through PhantomRules.gateOpen with the world's value. The per-player
 * spectator check then also reports true for players that PhantomRules.allowedFor rejects, so the
 * spawner skips them as it skips spectators.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.PhantomRules;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * spawn_phantoms: the spawner runs while anyone may get phantoms, and skips the players who may not.
 */
@Mixin(targets = "net.minecraft.world.level.levelgen.PhantomSpawner")
public abstract class PhantomSpawnerMixin {
    @Redirect(method = "tick", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/level/gamerules/GameRules;get(Lnet/minecraft/world/level/gamerules/GameRule;)Ljava/lang/Object;"))
    private Object rulesforthee$openGate(GameRules rules, GameRule<?> rule, ServerLevel level, boolean spawnEnemies) {
        // With the world at false and alex's own value set to true, gateOpen returns true, as
        // RulesTest shows.
        return PhantomRules.gateOpen(level, (Boolean) rules.get(rule));
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;isSpectator()Z"))
    private boolean rulesforthee$skipPlayer(ServerPlayer player) {
        // Spectators are skipped as before; allowedFor is asked only for non-spectators, because
        // || stops at the first true.
        return player.isSpectator() || !PhantomRules.allowedFor(player);
    }
}
