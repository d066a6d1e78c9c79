package net.minecraft.resources;

/**
 * Stand-in for Minecraft's Identifier (the host's part): a namespace and a path.
 */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // No character check is made here, while the game throws on an invalid namespace or path.
        return new Identifier(namespace, path);
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
