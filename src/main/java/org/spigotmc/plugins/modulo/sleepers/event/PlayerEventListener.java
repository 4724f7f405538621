/*
 * Turns a quitting player into a Citizens NPC that stays where they left, and restores the player
 * from that NPC when they rejoin. On quit, an NPC tagged sleepers_npc is spawned unless the region
 * disables sleeping or the player is in creative or spectator mode. On join, the NPC with the
 * player's name hands over its health and, where theft is allowed, its inventory, and is then
 * removed. The player may then be put to rest, and resting players cannot move. Every handler ends
 * by passing its event to plugin.spm.invoke under the handler's name.
 */
package org.spigotmc.plugins.modulo.sleepers.event;

import net.citizensnpcs.api.npc.NPC;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class PlayerEventListener implements Listener {

    public Sleepers plugin;

    public PlayerEventListener(Sleepers plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent event) {
        final Player player = event.getPlayer();

        // Only a Player entity that is not online is considered, and it is matched against every
        // NPC from plugin.api by entity equality.
        if (event.getRightClicked() instanceof Player && !((Player) event.getRightClicked()).isOnline()) {
            for (NPC npc : plugin.api.getNPCs()) {
                if (event.getRightClicked().equals(npc.getEntity())) {
                    if (plugin.getConfig().getBoolean("allowTheft")) {
                        // The cast assumes an Inventory was stored under the key inventory in the
                        // NPC's data.
                        Inventory npcInventory = (Inventory) npc.data().get("inventory");
                        // The viewer sees the sleeper's own inventory, so items taken there are
                        // gone when its player rejoins.
                        player.openInventory(npcInventory);
                    }
                }
            }
        }

        plugin.spm.invoke("onPlayerInteract", event);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        String regionName;
        boolean canSteal = true;

        if (player.isOp() && plugin.api.hasUpdate()) {
            player.sendMessage(ChatColor.YELLOW + "[Sleepers] A new version of Sleepers is available!");
        }

        // The region is looked up once for both the theft and resting checks; an empty name means
        // no region, so only the global config decides.
        regionName = plugin.regions.getPlayerCurrentRegion(player);

        for (NPC npc : plugin.api.getNPCs()) {
            // has is checked first so a missing flag is never unboxed from null; the flag is the
            // one set in onPlayerQuit.
            if (npc.data().has("sleepers_npc") && (Boolean) npc.data().get("sleepers_npc")) {
                if (npc.getName().equals(player.getName())) {
                    Player npcPlayer = (Player) npc.getEntity();

                    // Health is read from the NPC's entity, so damage the sleeper took while its
                    // player was offline carries over.
                    player.setHealth(((Damageable) npc.getEntity()).getHealth());

                    // Contents are copied only when allowTheft is true globally and, if the player
                    // stands in a region, also in that region's config.
                    if (plugin.getConfig().getBoolean("allowTheft")) {
                        if (!regionName.equals("")) {
                            ConfigurationSection config = plugin.regions.getRegionConfig(regionName);

                            if (!config.getBoolean("allowTheft")) {
                                canSteal = false;
                            }
                        }

                        if (canSteal) {
                            player.getInventory().clear();

                            // The player's inventory becomes the sleeper's contents, so anything
                            // taken from the sleeper while the player was offline is missing after
                            // rejoin.
                            ItemStack[] items = npcPlayer.getInventory().getContents();

                            player.getInventory().setContents(items);
                        }
                    }

                    // Removing the NPC after copying its state makes the sleeper disappear once
                    // its player is back.
                    plugin.api.removeNPC(npc);
                }
            }
        }

        // first check if sleeping is enabled on join
        // if it is then check if sleeping is enabled in the region that the player spawns at
        if (plugin.getConfig().getBoolean("restingOnJoin")) {
            if (!regionName.equals("")) {
                ConfigurationSection config = plugin.regions.getRegionConfig(regionName);

                if (!config.getBoolean("restingOnJoin")) {
                    plugin.spm.invoke("onPlayerJoin", event);
                    return;
                }
            }
        } else {
            plugin.spm.invoke("onPlayerJoin", event);
            return;
        }

        // Reached only when restingOnJoin is on globally and not switched off by the region; the
        // title fades in over 10 ticks, stays 70 and fades out over 20.
        player.sendTitle(ChatColor.GREEN + "You are resting!", ChatColor.AQUA + "Press LShift to wake up", 10, 70, 20);
        plugin.rest(player);

        plugin.spm.invoke("onPlayerJoin", event);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        String regionName;

        regionName = plugin.regions.getPlayerCurrentRegion(player);
        // Data is saved before the region check, so it is stored even when no NPC is spawned.
        plugin.players.setData(player);

        // check if sleeping is enabled in the region the player quits in
        if (!regionName.equals("")) {
            ConfigurationSection config = plugin.regions.getRegionConfig(regionName);

            if (!config.getBoolean("sleepingEnabled")) {
                plugin.spm.invoke("onPlayerQuit", event);
                return;
            }
        }

        // Besides the flag read by onPlayerJoin, the NPC keeps the Player object and game mode,
        // and it spawns at the quit location.
        if (player.getGameMode() != GameMode.CREATIVE && player.getGameMode() != GameMode.SPECTATOR) {
            final NPC npc = plugin.registry.createNPC(EntityType.PLAYER, player.getName());
            plugin.api.registerNPC(npc);
            npc.data().set("sleepers_npc", true);
            npc.data().set("realPlayer", player);
            npc.data().set("gamemode", player.getGameMode());
            npc.spawn(player.getLocation());
        }

        plugin.spm.invoke("onPlayerQuit", event);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();

        if (plugin.api.isResting(player)) {
            // The move is cancelled but still forwarded, so other handlers see the movement
            // attempts of resting players.
            event.setCancelled(true);
        }

        plugin.spm.invoke("onPlayerMove", event);
    }
}
