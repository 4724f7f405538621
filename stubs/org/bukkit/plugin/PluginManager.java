/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Each @EventHandler method of the listener gets every event its parameter type takes. */
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
