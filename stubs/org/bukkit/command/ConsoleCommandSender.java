/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
