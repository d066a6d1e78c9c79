/*
 * Injects at every return of GameRules.get. When SubjectScope has a current player and
 * SupportedRules accepts the rule, it replaces the world's value with what
 * PlayerRules.resolveUnchecked derives from that player and the world's value. Other mixins open
 * the scope around calls whose rule reads should be a player's own.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.PlayerRules;
import com.lorsator.rulesforthee.rule.SubjectScope;
import com.lorsator.rulesforthee.rule.SupportedRules;

import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a player's scope is open, a supported rule reads as that player's value.
 */
@Mixin(GameRules.class)
public abstract class GameRulesMixin {
    @Inject(method = "get", at = @At("RETURN"), cancellable = true)
    private void rulesforthee$resolveForSubject(GameRule<?> rule, CallbackInfoReturnable<Object> cir) {
        // With no current player or an unsupported rule the Optional is empty, and the return
        // value stays the world's.
        SubjectScope.current()
            .filter(player -> SupportedRules.isSupported(rule))
            .ifPresent(player -> cir.setReturnValue(PlayerRules.resolveUnchecked(player, rule, cir.getReturnValue())));
    }
}
