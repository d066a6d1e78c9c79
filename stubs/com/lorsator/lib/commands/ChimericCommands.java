package com.lorsator.lib.commands;

import dev.architectury.event.events.common.CommandRegistrationEvent;

/**
 * Stand-in for the maker's library: registers a command's tree with each server's dispatcher,
 * through Architectury's command registration event.
 */
public final class ChimericCommands {
    private ChimericCommands() {
    }

    public static void register(ChimericCommand command) {
        CommandRegistrationEvent.EVENT.register((dispatcher, context) -> dispatcher.register(command.build(context)));
    }
}
