/*
 * Cleans up chairs and sets up sleeper NPCs each time an NPC spawns. It first removes every entity
 * from plugin.api.getChairs() that has no passenger or carries a non-living one. Then, for NPCs
 * whose "sleepers_npc" data is true, it copies the health of the player stored under "realPlayer"
 * onto the NPC entity and sets the NPC's inventory contents to that player's contents. Finally it
 * passes the entity to plugin.rest and forwards the event to plugin.spm.
 */
package org.spigotmc.plugins.modulo.sleepers.event;

import net.citizensnpcs.api.event.NPCSpawnEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class NPCEventListener implements Listener {
	
	public Sleepers plugin;
	
	public NPCEventListener(Sleepers plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onSleeperSpawn(NPCSpawnEvent event) {
		
		// Remove chairs without a passenger, and chairs carrying a passenger that is not a living entity
		for(Entity chair : plugin.api.getChairs()) {
			
			// An empty chair is removed here, and the passenger loop below then has nothing to
			// check.
			if(chair.getPassengers().isEmpty()) {
				chair.remove();
			}
			
			for(Entity e : chair.getPassengers()) {
				if(!(e instanceof LivingEntity)) {
					chair.remove();
					// One non-living passenger is enough, so remove the chair once and stop
					// checking.
					break;
				}
			}
			
		}
		
		// A missing "sleepers_npc" key makes the Boolean unboxing throw. A missing "realPlayer"
		// makes getHealth throw. Both end up in the empty catch, so the NPC gets no further setup.
		try {
			
			NPC npc = event.getNPC();
			
			Player sleeper = (Player) npc.data().get("realPlayer");
			
			if((Boolean) npc.data().get("sleepers_npc")) {
				
				npc.setFlyable(true);
				npc.setProtected(false);
				
				((Damageable)npc.getEntity()).setHealth(sleeper.getHealth());
				
				npc.data().set("sleeper", true);
				npc.data().set("inventory", ((Player) npc.getEntity()).getInventory());
				// The sleeper holds the player's items, which the player takes back on rejoin
				((Player) npc.getEntity()).getInventory().setContents(sleeper.getInventory().getContents());
				
				plugin.rest((Player)npc.getEntity());
				
				plugin.spm.invoke("onSleeperSpawn", event);
				
			}
			
		}catch(NullPointerException e) {}
		
	}
	
}
