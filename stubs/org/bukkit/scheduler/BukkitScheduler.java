/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the tick delay ticks from now, then every period ticks; never inside this call. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
