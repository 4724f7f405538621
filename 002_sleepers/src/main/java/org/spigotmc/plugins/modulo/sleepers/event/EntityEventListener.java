package org.spigotmc.plugins.modulo.sleepers.event;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class EntityEventListener implements Listener {
	public Sleepers plugin;

	public EntityEventListener(Sleepers plugin){
		this.plugin = plugin;
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event){
		Entity entity = event.getEntity();
		switch(entity.getType()){
			case PIG:
				// Chairs are recognised by this name prefix, compared in lower case.
				if(entity.getName().toLowerCase().startsWith("plugin.sleepers_")){
					Entity passenger = entity.getPassenger();
					// Damage is cancelled only while the chair has a rider, but the handler is
					// invoked either way.
					if(passenger instanceof Entity){
						event.setCancelled(true);
					}
					plugin.spm.invoke("onChairDamaged", event);
				}
				break;
			case PLAYER:
				String regionName = plugin.regions.getPlayerCurrentRegion(entity);
				// When the global setting is off, every resting player is protected.
				if(!plugin.getConfig().getBoolean("isVulnerableWhileOffine")){
					if(plugin.api.isResting(entity)){
						event.setCancelled(true);
					}
				}
				// The region setting can only add protection. Nothing here clears a cancellation.
				if(plugin.api.isResting(entity)){
					if(!regionName.equals("")){
						ConfigurationSection config = plugin.regions.getRegionConfig(regionName);
						if(!config.getBoolean("isVulnerableWhileOffine")){
							event.setCancelled(true);
						}
					}
					plugin.spm.invoke("onSleeperDamaged", event);
				}
				break;
			default:
				break;
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event){
		Entity entity = event.getEntity();
		if(entity.getName().toLowerCase().startsWith("plugin.sleepers_")){
			event.setDroppedExp(0);
			event.getDrops().clear();
			if(plugin.api.getChairs().contains(entity)){
				plugin.api.removeChair(entity);
			}
			plugin.spm.invoke("onChairKilled", event);
		}
	}

	@EventHandler
	public void onEntityDismount(EntityDismountEvent event){
		Entity entity = event.getDismounted();
		if(plugin.api.isChair(entity)){
			plugin.api.runCheck(entity);
			plugin.spm.invoke("onChairDismount", event);
		}
	}

	@EventHandler
	public void onEntityTargeted(EntityTargetLivingEntityEvent event){
		Entity entity = event.getTarget();
		// Mob targeting follows only the global setting. Region settings are not consulted here.
		if(!plugin.getConfig().getBoolean("isVulnerableWhileOffine")){
			if(plugin.api.isResting(entity)){
				event.setCancelled(true);
			}
		}
		// The chair check comes first, so an entity that counts as a chair never fires
		// onSleeperTargeted.
		if(plugin.api.isChair(entity)){
			plugin.spm.invoke("onChairTargeted", event);
		}else if(plugin.api.isResting(entity)){
			plugin.spm.invoke("onSleeperTargeted", event);

		}
	}
}
