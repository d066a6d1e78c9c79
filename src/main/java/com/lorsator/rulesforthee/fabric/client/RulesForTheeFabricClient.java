/*
 * Fabric client entry point; its initializer is empty, so nothing runs client-side here.
 */
package com.lorsator.rulesforthee.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class RulesForTheeFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // No client-only setup
    }
}
