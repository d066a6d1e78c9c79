/*
 * In award, wraps the Optional.ifPresent call in the advancing player's SubjectScope. Any game
 * rule the consumer reads while announcing then resolves, through GameRulesMixin, as that
 * player's.
 */
package com.lorsator.rulesforthee.mixin;

import com.lorsator.rulesforthee.rule.SubjectScope;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * show_advancement_messages: the announcement reads the rule as the advancing player's.
 */
@Mixin(targets = "net.minecraft.server.PlayerAdvancements")
public abstract class PlayerAdvancementsMixin {
    /**
     * Shadows PlayerAdvancements' own player field: the player whose advancements these are.
     */
    @Shadow
    private ServerPlayer player;

    /**
     * With no ordinal given, every Optional.ifPresent call in award is redirected and runs inside
     * such a scope.
     */
    @Redirect(method = "award", at = @At(value = "INVOKE", target = "Ljava/util/Optional;ifPresent(Ljava/util/function/Consumer;)V"))
    private <T> void rulesforthee$announceAsPlayer(Optional<T> display, Consumer<? super T> announce) {
        try (SubjectScope scope = SubjectScope.enter(this.player)) {
            display.ifPresent(announce);
        }
    }
}
