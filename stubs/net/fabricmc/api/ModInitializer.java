package net.fabricmc.api;

/**
 * Stand-in for the Fabric loader's main entrypoint: the loader calls it once when it loads the mod.
 */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
