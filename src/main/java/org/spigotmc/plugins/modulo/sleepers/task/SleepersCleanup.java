/*
 * Each run asks the api to check all resting entities, first logging a debug line when the
 * debugMode config option is true.
 */
package org.spigotmc.plugins.modulo.sleepers.task;

import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class SleepersCleanup implements Runnable {
    private Sleepers plugin;

    public SleepersCleanup(Sleepers plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.getConfig().getBoolean("debugMode")) plugin.api.getLogger().debug("Running scheculed check on all resting entities...");
        plugin.api.runCheck();
    }
}
