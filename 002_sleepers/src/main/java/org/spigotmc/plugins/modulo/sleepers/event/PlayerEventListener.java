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
import org.bukkit.inventory.ItemStack;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class PlayerEventListener implements Listener {
    public Sleepers plugin;

    public PlayerEventListener(Sleepers plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent event) {
        plugin.spm.invoke("onPlayerInteract", event);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        boolean canSteal = true;
        // Get region
        String regionName = plugin.regions.getPlayerCurrentRegion(player);

        // Set health and remove NPC
        for (NPC npc : plugin.api.getNPCs()) {
            // Only NPCs flagged as sleepers are matched, and a player is matched to one by name
            // alone.
            if(npc.data().has("sleepers_npc")) {
                if ((Boolean)npc.data().get("sleepers_npc") && npc.getName().equals(player.getName())) {
                    Player npcPlayer = (Player)npc.getEntity();
                    player.setHealth(((Damageable) npc.getEntity()).getHealth());
                    if (plugin.getConfig().getBoolean("allowTheft")) {
                        // An empty region name means no region, so the global allowTheft setting
                        // decides alone.
                        if (! regionName.equals("")) {
                            ConfigurationSection config = plugin.regions.getRegionConfig(regionName);
                            if (!config.getBoolean("allowTheft")) canSteal = false;
                        }
                        if (canSteal) {
                            // Clearing first means items taken from the sleeper stay gone when the
                            // player returns.
                            player.getInventory().clear();
                            ItemStack[] items = npcPlayer.getInventory().getContents();
                            player.getInventory().setContents(items);
                        }
                    }
                    // The sleeper is removed after its health and items are read, never before.
                    plugin.api.removeNPC(npc);
                }
            }
        }

        if (plugin.getConfig().getBoolean("restingOnJoin")) {
            if (! regionName.equals("")) {
                ConfigurationSection config = plugin.regions.getRegionConfig(regionName);
                // A region can turn off resting on join, but scripts are still told of the join
                // before returning.
                if(! config.getBoolean("restingOnJoin")) {
                    plugin.spm.invoke("onPlayerJoin", event);
                    return;
                }
            }

            // Title timings are in ticks: 10, 70 and 20 give 0.5s fade-in, 3.5s on screen and 1s
            // fade-out.
            player.sendTitle(ChatColor.GREEN + "You are resting!", ChatColor.AQUA + "Press LShift to wake up", 10, 70, 20);
            plugin.rest(player);
        }

        plugin.spm.invoke("onPlayerJoin", event);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Get region
        String regionName = plugin.regions.getPlayerCurrentRegion(player);

        // Where a region turns off sleeping, no NPC is made, but scripts still receive the quit.
        if (! regionName.equals("")) {
            ConfigurationSection config = plugin.regions.getRegionConfig(regionName);
            if (!config.getBoolean("sleepingEnabled")) {
                plugin.spm.invoke("onPlayerQuit", event);
                return;
            }
        }

        // Spawn new NPC
        if(player.getGameMode() != GameMode.CREATIVE && player.getGameMode() != GameMode.SPECTATOR) {
            // Creative and spectator players leave no sleeper behind.
            NPC npc = plugin.registry.createNPC(EntityType.PLAYER, player.getName());
            plugin.api.registerNPC(npc);
            npc.data().set("sleepers_npc", true);
            npc.data().set("realPlayer", event.getPlayer());
            npc.data().set("gamemode", player.getGameMode());
            // The data is set before spawning because the NPC spawn handler reads sleepers_npc and
            // realPlayer.
            npc.spawn(event.getPlayer().getLocation());
        }
        plugin.spm.invoke("onPlayerQuit", event);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Movement is cancelled while resting, yet scripts still receive the event.
        if(plugin.api.isResting(player)) event.setCancelled(true);
        plugin.spm.invoke("onPlayerMove", event);
    }
}
