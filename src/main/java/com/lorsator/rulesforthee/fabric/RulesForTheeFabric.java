/*
 * Fabric entry point that hands mod setup to the shared RulesForTheeMod.init().
 */
package com.lorsator.rulesforthee.fabric;

import com.lorsator.rulesforthee.RulesForTheeMod;

import net.fabricmc.api.ModInitializer;

public final class RulesForTheeFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        RulesForTheeMod.init();
    }
}
