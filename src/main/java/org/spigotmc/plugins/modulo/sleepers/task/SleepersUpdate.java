/*
 * Scheduled task that, when update checking is enabled and the api reports a newer version, logs a
 * warning and messages every online operator.
 */
package org.spigotmc.plugins.modulo.sleepers.task;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class SleepersUpdate implements Runnable {
    private Sleepers plugin;
    /**
     * Starts false so that the first run only arms the task and skips the check.
     */
    private boolean ready = false;

    public SleepersUpdate(Sleepers plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (ready) {
            if (plugin.getConfig().getBoolean("debugMode"))
                plugin.api.getLogger().debug("Running scheculed update check...");
            // When update checking is disabled, hasUpdate is never called.
            if (plugin.updateCheck.enabled && plugin.api.hasUpdate()) {
                plugin.api.getLogger().warning("A new version of Sleepers is available!");
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    if (player.isOp())
                        player.sendMessage(ChatColor.YELLOW + "[Sleepers] A new version of Sleepers is available!");
                }
            }
        }
        ready = true;
    }
}
