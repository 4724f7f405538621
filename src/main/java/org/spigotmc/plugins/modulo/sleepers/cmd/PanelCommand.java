/*
 * Routes /sleepers to the shared RegionsCommand, so a player gets the regions menu. Any other
 * sender, such as the console, only gets a red error line, which RegionsTest checks word for word.
 */
package org.spigotmc.plugins.modulo.sleepers.cmd;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

/**
 * Handles /sleepers: opens the regions menu of the RegionsCommand it is given, which checks the
 * permission itself.
 */
public class PanelCommand implements CommandExecutor {

    private Sleepers plugin;
    private RegionsCommand regions;

    public PanelCommand(Sleepers plugin, RegionsCommand regions) {
        this.plugin = plugin;
        this.regions = regions;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only a Player can be shown a menu, and the cast below relies on this check.
        if (sender instanceof Player) {
            regions.openPanel((Player) sender);
        } else {
            sender.sendMessage(ChatColor.RED + "[" + plugin.getName() + "] You must me in-game to rest.");
        }

        // This is true in both branches, so Bukkit never prints the usage line.
        return true;
    }
}
