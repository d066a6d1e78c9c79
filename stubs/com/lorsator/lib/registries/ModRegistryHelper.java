package com.lorsator.lib.registries;

import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the maker's library: sets up a mod's registries. The mod registers no content, so
 * init only logs that the mod's registries are ready.
 */
public final class ModRegistryHelper {
    private final String modId;
    private final Logger logger;

    public ModRegistryHelper(String modId, Logger logger) {
        this.modId = modId;
        this.logger = logger;
    }

    public void init() {
        this.logger.info("Registries of {} are ready", this.modId);
    }
}
