/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}
