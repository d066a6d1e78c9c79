package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Minecraft's UUIDUtil (the host's part).
 */
public final class UUIDUtil {
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    private UUIDUtil() {
    }

    /**
     * The UUID an offline-mode server gives a player name.
     */
    public static UUID createOfflinePlayerUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
