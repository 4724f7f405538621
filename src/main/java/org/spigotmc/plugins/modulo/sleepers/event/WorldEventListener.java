/*
 * Stops resting players from breaking or placing blocks, and lets holders of a marked region tool
 * pick the two corners of a region. The tool is recognised by a hidden string equal to
 * {isSleeperTool: 1} in its first lore line. Breaking or starting to damage a block with it sets
 * pos1, and right-clicking a block sets pos2. Both corners go into a per-player map in
 * plugin.regionTempData, keyed by player name. Using the tool cancels the event even when the
 * player lacks sleepers.regions.manage.
 */
package org.spigotmc.plugins.modulo.sleepers.event;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;
import org.spigotmc.plugins.modulo.sleepers.utils.HiddenStringUtils;

public class WorldEventListener implements Listener {

    public Sleepers plugin;

    public WorldEventListener(Sleepers plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        // A resting player's break is cancelled and forwarded, but the handler carries on, so the
        // tool check below still runs.
        if (plugin.api.isResting(player)) {
            event.setCancelled(true);
            plugin.spm.invoke("onSleeperBreakBlock", event);
        }

        final ItemStack item = player.getInventory().getItemInMainHand();
        final Block block = event.getBlock();

        // The instanceof test also fails when getItemMeta returns null, so items with no meta are
        // skipped.
        if (item.getItemMeta() instanceof ItemMeta) {
            List<String> lore = item.getItemMeta().getLore();

            // hasLore is tested before lore.size because getLore can be null without lore; only
            // the first lore line is inspected.
            if (item.getItemMeta().hasLore() && lore.size() > 0 && HiddenStringUtils.hasHiddenString(lore.get(0))) {
                String json = HiddenStringUtils.extractHiddenString(lore.get(0));

                if (json.equals("{isSleeperTool: 1}")) {
                    if (player.hasPermission("sleepers.regions.manage")) {
                        // A new selection map holds the broken block as pos1 and the origin 0,0,0
                        // of the player's world as pos2 until onBlockInteract replaces it.
                        final HashMap<String, Location> data = new HashMap<>();
                        data.put("pos1", block.getLocation());
                        data.put("pos2", new Location(player.getWorld(), 0, 0, 0));

                        // The map is created only on a player's first selection; later ones reuse
                        // it, so the other corner is kept.
                        if (!plugin.regionTempData.containsKey(player.getName())) {
                            plugin.regionTempData.put(player.getName(), data);
                        }

                        // pos1 is replaced and reported only when it differs from this block. On a
                        // first selection, the new map already holds this block, so the comparison
                        // is equal and no message is sent.
                        if (!plugin.regionTempData.get(player.getName()).get("pos1").equals(data.get("pos1"))) {
                            plugin.regionTempData.get(player.getName()).replace("pos1", block.getLocation());

                            Location loc = plugin.regionTempData.get(player.getName()).get("pos1");
                            player.sendMessage("[Sleepers] Position 1: [" + loc.getX() + ", " + loc.getY() + ", " + loc.getBlockZ() + "]");
                        }
                    }

                    // The tool is cancelled for every holder, with or without permission, so it
                    // never breaks the block.
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        if (plugin.api.isResting(player)) {
            event.setCancelled(true);
            plugin.spm.invoke("onSleeperPlaceBlock", event);
        }
    }

    @EventHandler
    public void onBlockDamaged(BlockDamageEvent event) {
        final Player player = event.getPlayer();
        // The item comes from the event rather than the main-hand slot; otherwise the pos1
        // selection matches onBlockBreak.
        final ItemStack item = event.getItemInHand();
        final Block block = event.getBlock();

        if (item.getItemMeta() instanceof ItemMeta) {
            List<String> lore = item.getItemMeta().getLore();

            if (item.getItemMeta().hasLore() && lore.size() > 0 && HiddenStringUtils.hasHiddenString(lore.get(0))) {
                String json = HiddenStringUtils.extractHiddenString(lore.get(0));

                // Block damage fires when a player starts hitting a block, so pos1 is set on the
                // first hit, before any break.
                if (json.equals("{isSleeperTool: 1}")) {
                    if (player.hasPermission("sleepers.regions.manage")) {
                        final HashMap<String, Location> data = new HashMap<>();
                        data.put("pos1", block.getLocation());
                        data.put("pos2", new Location(player.getWorld(), 0, 0, 0));

                        if (!plugin.regionTempData.containsKey(player.getName())) {
                            plugin.regionTempData.put(player.getName(), data);
                        }

                        if (!plugin.regionTempData.get(player.getName()).get("pos1").equals(data.get("pos1"))) {
                            plugin.regionTempData.get(player.getName()).replace("pos1", block.getLocation());

                            Location loc = plugin.regionTempData.get(player.getName()).get("pos1");
                            player.sendMessage("[Sleepers] Position 1: [" + loc.getX() + ", " + loc.getY() + ", " + loc.getBlockZ() + "]");
                        }
                    }

                    // Cancelling the damage stops the tool from mining the block further.
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onBlockInteract(PlayerInteractEvent event) {
        // Only right-clicks on a block pick pos2; left clicks and clicks on air pass through, and
        // getClickedBlock is not null here.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Player player = event.getPlayer();

            final ItemStack item = player.getInventory().getItemInMainHand();
            final Block block = event.getClickedBlock();

            if (item.getItemMeta() instanceof ItemMeta) {
                List<String> lore = item.getItemMeta().getLore();

                if (item.getItemMeta().hasLore() && lore.size() > 0 && HiddenStringUtils.hasHiddenString(lore.get(0))) {
                    String json = HiddenStringUtils.extractHiddenString(lore.get(0));

                    if (json.equals("{isSleeperTool: 1}")) {
                        if (player.hasPermission("sleepers.regions.manage")) {
                            // This mirrors the pos1 logic: a new map gets the origin as pos1 and
                            // the clicked block as pos2. An existing pos2 is replaced and reported
                            // only when a different block is clicked.
                            final HashMap<String, Location> data = new HashMap<>();
                            data.put("pos1", new Location(player.getWorld(), 0, 0, 0));
                            data.put("pos2", block.getLocation());

                            if (!plugin.regionTempData.containsKey(player.getName())) {
                                plugin.regionTempData.put(player.getName(), data);
                            }

                            if (!plugin.regionTempData.get(player.getName()).get("pos2").equals(data.get("pos2"))) {
                                plugin.regionTempData.get(player.getName()).replace("pos2", block.getLocation());

                                Location loc = plugin.regionTempData.get(player.getName()).get("pos2");
                                player.sendMessage("[Sleepers] Position 2: [" + loc.getX() + ", " + loc.getY() + ", " + loc.getBlockZ() + "]");
                            }
                        }

                        // Cancelling the event keeps the right-click from also using the clicked
                        // block, such as opening a container.
                        event.setCancelled(true);
                    }
                }
            }
        }
    }
}
