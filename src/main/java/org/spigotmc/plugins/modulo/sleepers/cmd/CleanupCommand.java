/*
 * Runs the resting-entity check on demand and confirms it to any sender, player or console alike.
 * The label and arguments are ignored.
 */
package org.spigotmc.plugins.modulo.sleepers.cmd;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

/**
 * Handles /cleansleepers: runs the check of the cleanup task at once.
 */
public class CleanupCommand implements CommandExecutor {

    private Sleepers plugin;

    public CleanupCommand(Sleepers plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        plugin.api.runCheck();
        sender.sendMessage(ChatColor.GREEN + "[Sleepers] Checked all resting entities!");

        // Returning true tells Bukkit the command was handled, so the usage text is never printed.
        return true;
    }
}
