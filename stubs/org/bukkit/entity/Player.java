/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    boolean isOnline();
}
