package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's CommandSource (the host's part): who a command's messages go to.
 */
public interface CommandSource {
    void sendSystemMessage(Component message);

    boolean acceptsSuccess();
}
