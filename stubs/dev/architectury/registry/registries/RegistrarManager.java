package dev.architectury.registry.registries;

/**
 * Stand-in for Architectury's RegistrarManager: one per mod id. The mod registers no content, so
 * the stand-in holds only the id.
 */
public final class RegistrarManager {
    private final String modId;

    private RegistrarManager(String modId) {
        this.modId = modId;
    }

    public static RegistrarManager get(String modId) {
        return new RegistrarManager(modId);
    }
}
