/*
 * Wraps the plugin's chair and NPC lists for commands, listeners and scripts, returning copies so
 * callers can loop while entries are added or removed. Chairs and NPCs are matched by entity name,
 * not object identity. The runCheck overloads remove chairs that lost their rider and NPCs whose
 * player is online again. hasUpdate reads UpdateCheck's version list and stores the running
 * version's ID. The inner SleepersLogger writes colored, prefixed lines to the server console.
 */
package org.spigotmc.plugins.modulo.sleepers.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;
import org.spigotmc.plugins.modulo.sleepers.data.RegionsData;

public class SleepersAPI {
	private Sleepers plugin;
	private SleepersLogger logger;
	
	private long id;
	
	public SleepersAPI(Sleepers main) {
		plugin = main;
		logger = new SleepersLogger(plugin);
		// Stays -1 until hasUpdate finds an entry whose name matches the running version.
		id = -1;
	}
	
	public RegionsData getRegionsAPI() { return plugin.regions; }
	
	// Chair API
	public List<Entity> getChairs() {
		List<Entity> temp = new ArrayList<Entity>();
		temp.addAll(plugin.chairs);
		
		return temp;
	}
	
	/**
	 * Matches by name, so any tracked chair named like ent, for example "plugin.sleepers_Steve",
	 * counts, even a different entity.
	 */
	public boolean isChair(Entity ent) {
		for(Entity e : getChairs()) {
			if(e.getName().equals(ent.getName())) { return true; }
		}
		return false;
	}
	
	public void registerChair(Entity ent) {
		plugin.chairs.add(ent);
	}
	
	/**
	 * Removes ent from the world and the list when any tracked chair's name equals ent's name,
	 * ignoring case; if none does, nothing happens.
	 */
	public void removeChair(Entity ent) {
		for(Entity e : getChairs()) {
			 if(e.getName().equalsIgnoreCase(ent.getName())) {
				 ent.remove();
				 plugin.chairs.remove(ent);
			 }
		}
	}
	
	// NPC API
	public List<NPC> getNPCs() {
		List<NPC> temp = new ArrayList<NPC>();
		temp.addAll(plugin.npcs);
		
		return temp;
	}
	
	public boolean isNPC(Entity ent) {
		for(NPC n : getNPCs()) {
			if(n.getEntity().getName().equals(ent.getName())) { return true; }
		}
		return false;
	}
	
	public void registerNPC(NPC npc) {
		plugin.npcs.add(npc);
	}
	
	/**
	 * Despawns the NPC, unregisters it from Citizens and stops tracking it, then removes any chair
	 * named "plugin.sleepers_" plus the NPC's name.
	 */
	public void removeNPC(NPC npc) {
		npc.despawn();
		plugin.registry.deregister(npc);
		plugin.npcs.remove(npc);
		
		// Remove chair
		for(Entity e : getChairs()) {
			 if(e.getName().equalsIgnoreCase("plugin.sleepers_" + npc.getName())) {
				 removeChair(e);
			 }
		}
	}
	
	public boolean isResting(Entity ent) {
		// True only when the vehicle's name, lowercased, starts with the chair prefix, so riding a
		// normal horse returns false.
		if(ent.isInsideVehicle()) {			
			if(ent.getVehicle() instanceof Entity) {
				if(ent.getVehicle().getName().toLowerCase().startsWith("plugin.sleepers_")) {				
					return true;
				}
			}
		}
		return false;
	}
	
	public void runCheck() {
		if(plugin.getConfig().getBoolean("debugMode"))
			logger.info("Checking all resting entities...");
		
		// Check chairs first
		for(Entity e : getChairs()) {
			runCheck(e);
		}
		// Check NPCs
		for(NPC n : getNPCs()) {
			// Remove the NPC if the player it stands for is online
			for(Player p : plugin.getServer().getOnlinePlayers()) {
				// NPC and player names must match exactly, case included.
				if(p.getName().equals(n.getName())) {
					removeNPC(n);
				}
			}
		}
	}
	
	public void runCheck(Entity ent) {
		// Remove a living chair if it has no rider or the rider has left it
		if(!ent.isDead()) {
			Entity rider = ent.getPassenger();
			if(!(rider instanceof Entity)) {
				removeChair(ent);
			}else {
				if(!rider.isInsideVehicle()) {
					removeChair(ent);
				}				
			}
		}
	}
	
	public SleepersLogger getLogger() { return logger; }
	
	public Method[] getMethods() {
		// Uses reflection on this class, so private methods are listed too.
		return getClass().getDeclaredMethods();
	}
	
	public class SleepersLogger {
		private ConsoleCommandSender console;
		
		public SleepersLogger(Sleepers main) {
			console = main.getServer().getConsoleSender();
		}
		
		public void info(String msg) {
			console.sendMessage("[Sleepers] " + msg);
		}
		
		public void warning(String msg) {
			console.sendMessage(ChatColor.YELLOW + "[Sleepers] " + msg);
		}
		
		public void success(String msg) {
			console.sendMessage(ChatColor.GREEN + "[Sleepers] " + msg);
		}
		
		public void error(String msg) {
			console.sendMessage(ChatColor.RED + "[Sleepers] " + msg);
		}
		
		public void debug(String msg) {
			console.sendMessage(ChatColor.AQUA + "[Sleepers] " + msg);
		}
	}
	
	/**
	 * Finds the entry whose "name" equals the plugin.yml version and stores its "id". It takes the
	 * last entry as the newest. It returns true only if the version was found, the check is
	 * enabled and the stored ID is lower. For example, with entries 1.0 (id 100) and 1.1 (id 120),
	 * running 1.0 gives 100 < 120, so true.
	 */
	public boolean hasUpdate() {
		JSONArray versions = plugin.updateCheck.getVersions();
		// A null list fails instanceof, so a missing list gives false and leaves id unchanged.
		if(versions instanceof JSONArray) {
			boolean valid = false;
			for(int i = 0; i < versions.size(); i++) {
				JSONObject obj = (JSONObject) versions.get(i);
				if(obj.get("name").equals(plugin.getDescription().getVersion())) {
					id = (Long) obj.get("id");
					valid = true;
					break;
				}
			}
			
			JSONObject obj = (JSONObject) versions.get(versions.size() - 1);
			long newestVersionID = ((Long) obj.get("id"));
			
			if(valid)
				if(plugin.updateCheck.enabled)
					if(getVersionID() < newestVersionID)
						return true;
			return false;
		}
		return false;
	}
	
	public long getVersionID() { return id; }
}
