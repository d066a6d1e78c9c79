/*
 * Redirects the acceptsSuccess check inside CommandSourceStack.sendSuccess so that, when the stack
 * has a player, the check runs inside a SubjectScope for that player. While that scope is open,
 * GameRulesMixin makes supported rule reads return the player's value.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.SubjectScope;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * send_command_feedback: whether a player sees a command's success reads the rule as theirs.
 */
@Mixin(CommandSourceStack.class)
public abstract class CommandSourceStackMixin {
    @Redirect(method = "sendSuccess", at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/CommandSource;acceptsSuccess()Z"))
    private boolean rulesforthee$acceptsAsPlayer(CommandSource source) {
        ServerPlayer player = ((CommandSourceStack) (Object) this).getPlayer();
        // A stack with no player, such as the console, asks its source directly and so reads the
        // world's rules.
        if (player == null) {
            return source.acceptsSuccess();
        }
        // Try-with-resources closes the scope even if the check throws.
        try (SubjectScope scope = SubjectScope.enter(player)) {
            return source.acceptsSuccess();
        }
    }
}
