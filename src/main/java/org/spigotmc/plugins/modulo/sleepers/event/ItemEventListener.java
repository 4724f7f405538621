/*
 * Cancels item drops and pickups while the entity is resting, then passes the cancelled event to
 * plugin.spm.invoke under a hook name.
 */
package org.spigotmc.plugins.modulo.sleepers.event;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

/**
 * Keeps resting players from dropping and picking up items.
 */
public class ItemEventListener implements Listener {
	
	public Sleepers plugin;
	
	public ItemEventListener(Sleepers plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		
		if(plugin.api.isResting(event.getPlayer())) {
			event.setCancelled(true);
			plugin.spm.invoke("onSleeperDropItem", event);
		}
		
	}
	
	@EventHandler
	public void onItemPickup(EntityPickupItemEvent event) {
		
		// Any entity can pick up items, so the resting check is given the entity itself. The hook
		// is called only when the pickup was cancelled.
		if(plugin.api.isResting(event.getEntity())) {
			event.setCancelled(true);
			plugin.spm.invoke("onSleeperPickupItem", event);
		}
		
	}
	
}
