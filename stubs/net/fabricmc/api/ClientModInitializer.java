package net.fabricmc.api;

/**
 * Stand-in for the Fabric loader's client entrypoint. The stand-in console is a server and never
 * calls it.
 */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
