/*
 * Appends a call to ClientSync.afterWorldRuleChanged at the end of the server's onGameRuleChanged,
 * passing this server and the changed rule; the new value itself is not forwarded.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.ClientSync;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.gamerules.GameRule;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the game sends a changed world rule to every client, players with their own value get it
 * back.
 */
@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    @Inject(method = "onGameRuleChanged", at = @At("TAIL"))
    private void rulesforthee$resyncOverrides(GameRule<?> rule, Object value, CallbackInfo ci) {
        // Running at the tail means whatever ClientSync sends goes out after the game's own
        // handling of the change.
        ClientSync.afterWorldRuleChanged((MinecraftServer) (Object) this, rule);
    }
}
