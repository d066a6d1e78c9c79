package net.minecraft.world.level.gamerules;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's GameRule (the host's part): an id, a value type and a default. Values
 * are read back through the rule's command argument type.
 */
public final class GameRule<T> {
    private final Identifier id;
    private final GameRuleType type;
    private final ArgumentType<T> argument;
    private final Class<T> valueClass;
    private final T defaultValue;

    GameRule(String path, GameRuleType type, ArgumentType<T> argument, Class<T> valueClass, T defaultValue) {
        this.id = Identifier.fromNamespaceAndPath("minecraft", path);
        this.type = type;
        this.argument = argument;
        this.valueClass = valueClass;
        this.defaultValue = defaultValue;
    }

    public Identifier getIdentifier() {
        return this.id;
    }

    public GameRuleType gameRuleType() {
        return this.type;
    }

    public ArgumentType<T> argument() {
        return this.argument;
    }

    public Class<T> valueClass() {
        return this.valueClass;
    }

    public T defaultValue() {
        return this.defaultValue;
    }

    public String serialize(T value) {
        return String.valueOf(value);
    }

    public DataResult<T> deserialize(String raw) {
        try {
            return DataResult.success(this.argument.parse(raw));
        } catch (CommandSyntaxException e) {
            return DataResult.error(e.getMessage());
        }
    }
}
