/*
 * Redirects every GameRules.get call in Player's dropEquipment, isInvulnerableTo and
 * getBaseExperienceReward to PlayerRules.resolve, with this player as the entity, so those reads
 * can use the player's own values.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.PlayerRules;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * keep_inventory, drowning_damage, fall_damage, fire_damage and freeze_damage as the player's own.
 */
@Mixin(targets = "net.minecraft.world.entity.player.Player")
public abstract class PlayerMixin {
    @Redirect(method = {"dropEquipment", "isInvulnerableTo", "getBaseExperienceReward"}, at = @At(value = "INVOKE",
        target = "Lnet/minecraft/world/level/gamerules/GameRules;get(Lnet/minecraft/world/level/gamerules/GameRule;)Ljava/lang/Object;"))
    private <T> T rulesforthee$resolve(GameRules rules, GameRule<T> rule) {
        // Casting through Object lets the mixin pass its target instance, which the compiler does
        // not know to be an Entity.
        return PlayerRules.resolve((Entity) (Object) this, rules, rule);
    }
}
