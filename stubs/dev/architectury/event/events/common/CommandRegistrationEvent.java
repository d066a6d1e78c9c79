package dev.architectury.event.events.common;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.Event;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;

/**
 * Stand-in for Architectury's command registration event: the host fires it with its dispatcher
 * when a server starts.
 */
@FunctionalInterface
public interface CommandRegistrationEvent {
    Event<CommandRegistrationEvent> EVENT = new Event<>();

    /**
     * Architectury's listener also receives a Commands.CommandSelection, which this stub drops.
     */
    void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context);
}
