/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();

    String getName();
}
