package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Stand-in for Minecraft's chat component (the host's part): a line of text. The stand-in console
 * prints no colours, so the style is not kept.
 */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getString() {
        return this.text;
    }
}
