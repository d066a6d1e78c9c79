package net.minecraft.world.level.gamerules;

/**
 * Stand-in for Minecraft's game rule value types (the host's part).
 */
public enum GameRuleType {
    INT("integer"),
    BOOL("boolean");

    private final String name;

    GameRuleType(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return this.name;
    }
}
