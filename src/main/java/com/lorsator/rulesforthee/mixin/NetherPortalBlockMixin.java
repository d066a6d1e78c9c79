/*
 * Routes the GameRules.get call in the nether portal's getPortalTransitionTime through
 * PlayerRules.resolve, together with the entity the method was given. The delay rules can then
 * come from that entity's own values instead of only the world's.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.PlayerRules;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * players_nether_portal_default_delay and players_nether_portal_creative_delay as the entity's own.
 */
@Mixin(targets = "net.minecraft.world.level.block.NetherPortalBlock")
public abstract class NetherPortalBlockMixin {
    /**
     * The level and entity parameters after the rule are the redirected method's own arguments,
     * which Mixin appends to a redirect handler.
     */
    @Redirect(method = "getPortalTransitionTime", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/level/gamerules/GameRules;get(Lnet/minecraft/world/level/gamerules/GameRule;)Ljava/lang/Object;"))
    private <T> T rulesforthee$resolve(GameRules rules, GameRule<T> rule, ServerLevel level, Entity entity) {
        return PlayerRules.resolve(entity, rules, rule);
    }
}
