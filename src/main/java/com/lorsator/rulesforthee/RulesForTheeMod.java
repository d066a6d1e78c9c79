/*
 * Sets the mod up at startup, with the logger and registry helper built at class load and the rest
 * done in init. init installs a lazy registrar lookup, initializes the helper, registers the rules
 * command under two roots, then starts the notifier and client sync.
 */
package com.lorsator.rulesforthee;

import com.lorsator.lib.commands.ChimericCommands;
import com.lorsator.lib.registries.ModRegistryHelper;
import com.lorsator.rulesforthee.command.RulesForTheeCommand;
import com.lorsator.rulesforthee.notify.RuleNotifier;
import com.lorsator.rulesforthee.rule.ClientSync;
import com.google.common.base.Suppliers;

import dev.architectury.registry.registries.RegistrarManager;

import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class RulesForTheeMod
{
    public static final Logger LOGGER = LogManager.getLogger(ModInfo.MOD_ID);
    public static final ModRegistryHelper REGISTRY_HELPER = new ModRegistryHelper(ModInfo.MOD_ID, LOGGER);

    public static Supplier<RegistrarManager> MANAGER;

    public static void init() {
        // Memoized, so RegistrarManager.get runs once, on the first get() call; MANAGER stays null
        // until init has run.
        MANAGER = Suppliers.memoize(() -> RegistrarManager.get(ModInfo.MOD_ID));

        REGISTRY_HELPER.init();

        // Two instances build the same tree and differ only in the root literal, so rft is a short
        // alias.
        ChimericCommands.register(new RulesForTheeCommand("rulesforthee"));
        ChimericCommands.register(new RulesForTheeCommand("rft"));

        RuleNotifier.init();
        ClientSync.init();
    }
}
