/*
 * Lets a player start resting by command. It shows the same title used for resting on join and
 * then hands the player to the plugin's rest method. Non-player senders only get an error.
 */
package org.spigotmc.plugins.modulo.sleepers.cmd;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

/**
 * Handles /sleep and /rest: the player rests on the spot, as on join.
 */
public class SleepCommand implements CommandExecutor {

    private Sleepers plugin;

    public SleepCommand(Sleepers plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // The title timings are in ticks: 10 to fade in, 70 to stay and 20 to fade out. That
            // is 100 ticks, about five seconds at 20 ticks a second.
            player.sendTitle(ChatColor.GREEN + "You are resting!", ChatColor.AQUA + "Press LShift to wake up", 10, 70, 20);
            plugin.rest(player);
        } else {
            sender.sendMessage(ChatColor.RED + "[" + plugin.getName() + "] You must me in-game to rest.");
        }

        return true;
    }
}
