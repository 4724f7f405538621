/*
 * Listens for damage, death, dismount and targeting events, handling resting players and pig
 * entities whose names start with "plugin.sleepers_". It cancels events based on the
 * "isVulnerableWhileOffine" setting, checked first in the main config and then per region. Each
 * matching event is then passed to plugin.spm.invoke under a hook name.
 */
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
	
	public EntityEventListener(Sleepers plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event){
		
		Entity entity = event.getEntity();
		
		switch(entity.getType()) {
			
			case PLAYER:
				
				String regionName = plugin.regions.getPlayerCurrentRegion(entity);
				
				// When the global setting is false, damage to any resting player is cancelled,
				// whatever region they are in.
				if(plugin.getConfig().getBoolean("isVulnerableWhileOffine") == false) {
					
					if(plugin.api.isResting(entity)) {
						event.setCancelled(true);
					}
					
				}
				
				if(plugin.api.isResting(entity)) {
					
					// The per-region check runs only when the player is in a named region, so an
					// empty name skips it. A region can cancel damage that the global setting
					// allowed, but neither check ever un-cancels.
					if(!regionName.equals("")) {
						
						ConfigurationSection config = plugin.regions.getRegionConfig(regionName);
						
						if(config.getBoolean("isVulnerableWhileOffine") == false) {
							event.setCancelled(true);
						}
						
					}
					
					// The hook runs after both checks, so it sees the event's final cancelled
					// state.
					plugin.spm.invoke("onSleeperDamaged", event);
					
				}
				
				break;
				
			case PIG:
					
				// The name is lowercased before matching, so the prefix check ignores the case of
				// the entity's name.
				if(entity.getName().toLowerCase().startsWith("plugin.sleepers_")) {
					
					for(Entity passenger : entity.getPassengers()) {
						// Any rider at all cancels the damage.
						if((passenger instanceof Entity) == true) {
							event.setCancelled(true);
							break;
						}
					}
					
					plugin.spm.invoke("onChairDamaged", event);
					
				}
					
				break;
			
			default:
				break;
		
		}
		
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		
		Entity entity = event.getEntity();
		
		if(entity.getName().toLowerCase().startsWith("plugin.sleepers_")) {
			
			event.setDroppedExp(0);
			// Clearing drops and experience means killing such a pig yields nothing.
			event.getDrops().clear();
			
			if(plugin.api.getChairs().contains(entity)) {
				plugin.api.removeChair(entity);
			}
			
			plugin.spm.invoke("onChairKilled", event);
			
		}
		
	}
	
	@EventHandler
	public void onEntityDismount(EntityDismountEvent event) {
		
		Entity entity = event.getDismounted();
		
		if(plugin.api.isChair(entity)) {
			plugin.api.runCheck(entity);
			plugin.spm.invoke("onChairDismount", event);
		}
		
	}
	
	@EventHandler
	public void onEntityTargeted(EntityTargetLivingEntityEvent event) {
		
		Entity entity = event.getTarget();
		
		if(plugin.getConfig().getBoolean("isVulnerableWhileOffine") == false) {
			
			if(plugin.api.isResting(entity)) {
				event.setCancelled(true);
			}
		
		}
		
		// Chairs take precedence: the sleeper hook fires only when the target is not a chair.
		if(plugin.api.isChair(entity)) {
			
			plugin.spm.invoke("onChairTargeted", event);
			
		}else{
		
			if(plugin.api.isResting(entity)) {
				plugin.spm.invoke("onSleeperTargeted", event);
			}
			
		}
		
	}
	
}
