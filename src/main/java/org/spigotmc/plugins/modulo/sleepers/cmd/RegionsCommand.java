/*
 * Runs the region-management command and builds the nine-slot chest menu players use to get the
 * region tool or delete the region they stand in. The constructor builds one menu for all players,
 * whose click handler acts on the clicked item's material: a barrier closes it, TNT opens a
 * confirmation menu and the gold axe hands out the marked tool. onCommand only prints help or
 * creates a region from two positions stored in plugin.regionTempData under the player's name, and
 * deletion is sent to the menu. openPanel rewrites slot 4's description for the player's current
 * region before opening that menu.
 */
package org.spigotmc.plugins.modulo.sleepers.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;
import org.spigotmc.plugins.modulo.sleepers.utils.HiddenStringUtils;
import org.spigotmc.plugins.modulo.sleepers.utils.IconMenu;

public class RegionsCommand implements CommandExecutor {

    private Sleepers plugin;
    /**
     * One instance serves every player; openPanel replaces slot 4 before each open, so the slot
     * text reflects the most recent opener.
     */
    private IconMenu menu;

    public RegionsCommand(Sleepers plugin) {
        this.plugin = plugin;

        menu = new IconMenu("Sleeper Regions", 9, new IconMenu.OptionClickEventHandler() {
            @Override
            public void onOptionClick(IconMenu.OptionClickEvent event) {
                Player player = event.getPlayer();
                // Every click starts as keep-open; only the barrier case below closes the menu.
                event.setWillClose(false);

                switch (event.getItem().getType()) {
                    case BARRIER:
                        event.setWillClose(true);
                        break;
                    case TNT:
                        // A new confirmation menu is built on each TNT click, so its msg_sent flag
                        // starts false every time.
                        IconMenu delete = new IconMenu("Are you sure?", 9, new IconMenu.OptionClickEventHandler() {

                            // Makes the Yes click delete and report at most once for this
                            // confirmation menu, even if it is clicked again before it closes.
                            private boolean msg_sent = false;

                            @Override
                            public void onOptionClick(IconMenu.OptionClickEvent event) {
                                Player player = event.getPlayer();
                                ItemStack item = event.getItem();
                                event.setWillClose(false);

                                switch (item.getType()) {
                                    case BARRIER:
                                        // Cancel goes back to the main menu instead of closing;
                                        // the close flag stays false.
                                        RegionsCommand.this.menu.open(player);
                                        break;
                                    case WOOL:
                                        if (!msg_sent) {
                                            // The name is read before deleteRegion runs so the
                                            // success message can still show it.
                                            String regionName = plugin.regions.getPlayerCurrentRegion(player);
                                            if (plugin.regions.deleteRegion(player)) {
                                                player.sendMessage(ChatColor.GREEN + "[Sleepers] Region \"" + regionName + "\" deleted!");
                                            } else {
                                                player.sendMessage(ChatColor.RED + "[Sleepers] Unable to delete region!");
                                            }

                                            msg_sent = true;
                                        }
                                        // Closes after Yes whether or not the deletion succeeded.
                                        event.setWillClose(true);
                                        break;
                                    default:
                                        event.setWillClose(false);
                                        break;
                                }
                            }
                        }, plugin);

                        short red = 14;
                        short green = 5;

                        // Panes fill slots 0 to 2, 4 and 6 to 8, leaving Yes at slot 3 and Cancel
                        // at slot 5.
                        delete.setOption(0, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
                        delete.setOption(1, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
                        delete.setOption(2, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");

                        delete.setOption(3, new ItemStack(Material.WOOL, 1, green), ChatColor.GREEN + "Yes");
                        delete.setOption(4, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
                        delete.setOption(5, new ItemStack(Material.BARRIER, 1), ChatColor.RED + "Cancel");

                        delete.setOption(6, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
                        delete.setOption(7, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
                        delete.setOption(8, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");

                        // An empty name means the player is in no region; the confirmation then
                        // never opens and the main menu stays up.
                        if (!plugin.regions.getPlayerCurrentRegion(player).equals("")) {
                            delete.open(player);
                        }
                        break;
                    case GOLD_AXE:
                        List<String> lore = new ArrayList<>();
                        // The encoded lore marks this axe as the tool; the check below matches
                        // the whole stack, so name, lore and flags must stay identical to the
                        // given item.
                        lore.add(HiddenStringUtils.encodeString("{isSleeperTool: 1}"));

                        ItemStack tool = new ItemStack(Material.GOLD_AXE, 1);

                        ItemMeta meta = tool.getItemMeta();
                        meta.setDisplayName(ChatColor.GOLD + "Regions Hammer");
                        meta.setUnbreakable(true);
                        meta.setLore(lore);
                        tool.setItemMeta(meta);

                        // Asking for a second hammer while one is held only sends a warning; the
                        // menu stays open in both branches.
                        if (!player.getInventory().contains(tool)) {
                            player.getInventory().addItem(tool);
                        } else {
                            player.sendMessage(ChatColor.RED + "[Sleepers] You already have the Regions Hammer!");
                        }
                        break;
                    default:
                        event.setWillClose(false);
                        break;
                }
            }
        }, plugin);

        short red = 14;

        // The main menu uses the same frame of panes, with the hammer at 3, delete at 4 and close
        // at 5.
        menu.setOption(0, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
        menu.setOption(1, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
        menu.setOption(2, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");

        menu.setOption(3, new ItemStack(Material.GOLD_AXE, 1), ChatColor.GOLD + "Get Regions Hammer", "Used for making protected Sleepers regions");
        // This slot starts with the not-in-a-region text; openPanel swaps it for each player.
        menu.setOption(4, new ItemStack(Material.TNT, 1), "Delete Region", "Delete the region you are standing in.\n\n" + ChatColor.RED + ChatColor.BOLD + "YOU ARE NOT IN A REGION");
        menu.setOption(5, new ItemStack(Material.BARRIER, 1), ChatColor.RED + "Close");

        menu.setOption(6, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
        menu.setOption(7, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");
        menu.setOption(8, new ItemStack(Material.STAINED_GLASS_PANE, 1, red), " ");

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // Players without the permission get no reply at all, while onCommand still returns
            // true.
            if (sender.hasPermission("sleepers.regions.manage")) {
                // This is null when the player has no stored positions; it is only read inside the
                // create branch, after containsKey confirms an entry exists.
                HashMap<String, Location> location = plugin.regionTempData.get(player.getName());

                if (args.length == 1) {
                    switch (args[0]) {
                        case "help":
                            sender.sendMessage("/sleepregions help");
                            sender.sendMessage("/sleepregions create <name>");
                            sender.sendMessage("/sleepregions delete");
                            break;
                        // Deleting by command is refused and players are pointed to the menu,
                        // which asks for confirmation first.
                        case "delete":
                            sender.sendMessage(ChatColor.RED + "[Sleepers] Please use the Sleepers GUI to delete regions!");
                            break;
                        default:
                            sender.sendMessage(ChatColor.RED + "[Sleepers] For help, type \"/sleepregions help\"");
                    }
                } else if (args.length == 2) {
                    switch (args[0]) {
                        case "create":
                            if (plugin.regionTempData.containsKey(player.getName())) {
                                // On success the stored positions are removed, so another region
                                // needs both positions set again; on failure they are kept and the
                                // player can retry with a different name.
                                if (plugin.regions.createRegion(player, location.get("pos1"), location.get("pos2"), args[1])) {
                                    plugin.regionTempData.remove(player.getName());
                                    sender.sendMessage(ChatColor.GREEN + "[Sleepers] Region \"" + args[1] + "\" created!");
                                } else {
                                    sender.sendMessage(ChatColor.RED + "[Sleepers] Unable to create region! Is the name taken?");
                                }
                            } else {
                                // Any missing entry in regionTempData lands here; the text assumes
                                // both positions in one world is what makes an entry exist.
                                sender.sendMessage(ChatColor.RED + "[Sleepers] You must set both positions in the same world before using this command!");
                            }
                            break;
                        default:
                            sender.sendMessage(ChatColor.RED + "[Sleepers] For help, type \"/sleepregions help\"");
                    }
                } else {
                    // No arguments or more than two both fall through to the help hint.
                    sender.sendMessage(ChatColor.RED + "[Sleepers] For help, type \"/sleepregions help\"");
                }
            }
        } else {
            sender.sendMessage(ChatColor.RED + "[" + plugin.getName() + "] You must me in-game to rest.");
        }

        // Always returning true stops Bukkit from echoing the command's usage text, whatever
        // branch ran.
        return true;
    }

    /**
     * Checks the permission on its own, since it can be called apart from onCommand.
     */
    public void openPanel(Player player) {
        if (player.hasPermission("sleepers.regions.manage")) {
            String regionName = plugin.regions.getPlayerCurrentRegion(player);

            // Uses the same empty-string test as the TNT handler, so the label and the
            // confirmation agree on whether the player stands in a region.
            if (!regionName.equals("")) {
                menu.setOption(4, new ItemStack(Material.TNT, 1), "Delete Region", "Delete the region you are standing in.\n\n" + ChatColor.GREEN + ChatColor.BOLD + "DELETE REGION \'" + regionName + "\'");
            } else {
                menu.setOption(4, new ItemStack(Material.TNT, 1), "Delete Region", "Delete the region you are standing in.\n\n" + ChatColor.RED + ChatColor.BOLD + "YOU ARE NOT IN A REGION");
            }

            // Opens the one shared menu with slot 4 freshly set for this player.
            menu.open(player);
        } else {
            player.sendMessage(ChatColor.RED + "[Sleepers] You are missing the permission \"sleepers.regions.manage\"");
        }
    }
}
