/*
 * Runs the plugin's lifecycle and seats entities on hidden pig "chairs". onEnable builds the
 * shared API, data holders and Citizens registry, then deletes leftover chair pigs from every
 * world. Next it checks the config version, registers listeners and commands, and schedules the
 * cleanup and update tasks. Last it runs one cleanup pass, loads scripts and reports the version.
 * onDisable undoes this by removing tracked chairs and NPCs, calling each script's onDisable and
 * saving regions. The chairs and npcs lists are the shared state that SleepersAPI reads as copies
 * and edits.
 */
package org.spigotmc.plugins.modulo.sleepers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.script.Invocable;
import javax.script.ScriptException;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.spigotmc.plugins.modulo.sleepers.api.SleepersAPI;
import org.spigotmc.plugins.modulo.sleepers.cmd.CleanupCommand;
import org.spigotmc.plugins.modulo.sleepers.cmd.PanelCommand;
import org.spigotmc.plugins.modulo.sleepers.cmd.RegionsCommand;
import org.spigotmc.plugins.modulo.sleepers.cmd.SleepCommand;
import org.spigotmc.plugins.modulo.sleepers.data.PlayerData;
import org.spigotmc.plugins.modulo.sleepers.data.RegionsData;
import org.spigotmc.plugins.modulo.sleepers.event.EntityEventListener;
import org.spigotmc.plugins.modulo.sleepers.event.ItemEventListener;
import org.spigotmc.plugins.modulo.sleepers.event.NPCEventListener;
import org.spigotmc.plugins.modulo.sleepers.event.PlayerEventListener;
import org.spigotmc.plugins.modulo.sleepers.event.WorldEventListener;
import org.spigotmc.plugins.modulo.sleepers.plugin.SleepersPluginManager;
import org.spigotmc.plugins.modulo.sleepers.task.SleepersCleanup;
import org.spigotmc.plugins.modulo.sleepers.task.SleepersUpdate;
import org.spigotmc.plugins.modulo.sleepers.utils.UpdateCheck;

public class Sleepers extends JavaPlugin {
	public Logger logger;
	public SleepersAPI api;
	public SleepersPluginManager spm;
	public UpdateCheck updateCheck;
	
	public RegionsData regions;
	public PlayerData players;
	/**
	 * Created empty in onEnable, so it is non-null only after the plugin is enabled.
	 */
	public HashMap<String, HashMap<String, Location>> regionTempData;
	
	public NPCRegistry registry;
	/**
	 * Pigs spawned by rest or added through SleepersAPI.registerChair; onDisable despawns every
	 * one listed here.
	 */
	public ArrayList<Entity> chairs = new ArrayList<>();
	public ArrayList<NPC> npcs = new ArrayList<>();

	public void onEnable() {
		logger = this.getLogger();
		api = new SleepersAPI(this);
		spm = new SleepersPluginManager(this);
		
		regions = new RegionsData(this);
		players = new PlayerData(this);
		regionTempData = new HashMap<>();
		
		registry = CitizensAPI.getNPCRegistry();
		
		// Remove all "sleepers" pigs (NPC Chairs)
		for(World w : this.getServer().getWorlds()) { for(Entity e : w.getEntities()) { if(e.getName().toLowerCase().startsWith("plugin.sleepers_")) { e.remove(); } } }

		// Load config files
		this.getConfig().options().copyDefaults(true);
		// Writing right after copyDefaults(true) puts any missing default keys into config.yml on
		// disk.
		this.saveConfig();
		
		// Check config data
		try {			
			// A stored configVersion that differs from SleepersData.CONFIG_VERSION, for example 3
			// against 4, makes the whole config get replaced by the defaults.
			if(this.getConfig().getInt("configVersion") != SleepersData.CONFIG_VERSION) {
				resetConfig();
			}
		}catch(NullPointerException npe) {
			resetConfig();
		}

		// Load events
		this.getServer().getPluginManager().registerEvents(new EntityEventListener(this), this);
		this.getServer().getPluginManager().registerEvents(new ItemEventListener(this), this);
		this.getServer().getPluginManager().registerEvents(new NPCEventListener(this), this);
		this.getServer().getPluginManager().registerEvents(new PlayerEventListener(this), this);
		this.getServer().getPluginManager().registerEvents(new WorldEventListener(this), this);

		// Load commands
		CleanupCommand cleanup = new CleanupCommand(this);
		// This local shadows the regions field; the same RegionsCommand instance is handed to
		// PanelCommand.
		RegionsCommand regions = new RegionsCommand(this);
		PanelCommand panel = new PanelCommand(this, regions);
		SleepCommand sleep = new SleepCommand(this);
		// Bukkit's getCommand returns null for a command not declared in plugin.yml, so each of
		// these names must be declared there.
		this.getCommand("cleansleepers").setExecutor(cleanup);
		this.getCommand("sleepers").setExecutor(panel);
		this.getCommand("sleepregions").setExecutor(regions);
		this.getCommand("sleep").setExecutor(sleep);
		this.getCommand("rest").setExecutor(sleep);
		
		// Start repeating tasks (removing broken chairs + notifying Console if a new version is available)
		BukkitScheduler scheduler = this.getServer().getScheduler();
		// Auto Cleanup
		if(this.getConfig().getBoolean("enableAutoCleanup")) {
			// A delay of 0 runs the first cleanup at once; the period is read from cleanupSchedule
			// in server ticks.
			scheduler.scheduleSyncRepeatingTask(this, new SleepersCleanup(this), 0, this.getConfig().getLong("cleanupSchedule"));
		}
		// Update Check
		if(this.getConfig().getBoolean("enableUpdateCheck")) {			
			scheduler.scheduleSyncRepeatingTask(this, new SleepersUpdate(this), 0, this.getConfig().getLong("updateCheckSchedule"));
		}

		// Initial run of cleanup
		api.runCheck();
		
		// Update Check
		updateCheck = new UpdateCheck(this, SleepersData.PLUGIN_ID);
		// The result is discarded here, but the call stores the current version's ID that
		// getVersionID reports below.
		api.hasUpdate();
		
		// Plugin loaded
		api.getLogger().info(this.getName() + " has been enabled!");
		
		// Load scripts
		api.getLogger().info("Loading custom script modifications...");
		try {
			// Script load failures are only printed, so enabling continues without scripts.
			spm.preparePlugins();
		} catch (FileNotFoundException | NoSuchMethodException | ScriptException e) {
			e.printStackTrace();
		}
		
		if(updateCheck.enabled) {
			api.getLogger().info("Current Version ID: " + api.getVersionID());
			if(api.hasUpdate()) {
				api.getLogger().warning("A new version of Sleepers is available!");				
			} else {
				api.getLogger().success("Sleepers is currently up-to-date!");
			}
		}
	}

	public void onDisable() {
		// getChairs returns a copy, so removeChair can shrink plugin.chairs while this loop runs.
		for(Entity e : api.getChairs()) {
			api.removeChair(e);
		}
		for(NPC n : api.getNPCs()) {
			api.removeNPC(n);
		}
		
		// Disable scripts
		for(Object obj : spm.getScripts().toArray()) {
			if(obj instanceof Invocable) {
				Invocable scr = (Invocable) obj;
				// Each script's onDisable is called with a new, empty Object as its argument.
				spm.invoke(scr, "onDisable", new Object());
				spm.getScripts().remove(scr);
			}
		}
		
		regions.saveRegions();
		
		api.getLogger().warning(this.getName() + " has been disabled!");
	}
	
	// Chair Methods
	public void rest(Entity player) {
		// getLocation returns a new Location, so lowering its Y below does not move the player.
		Location loc = player.getLocation();
		
		// Check if player is riding entity (Horse, Donkey, LLama, Mule)
		Entity horse = player.getVehicle();
		// instanceof is false for a null vehicle, so a player riding nothing takes the else
		// branch: at Y 64.0 the pig spawns at 63.0, but on a horse it spawns at 63.8.
		if(horse instanceof Entity) {			
			loc.setY(loc.getY() - 0.2);	
		}else {
			loc.setY(loc.getY() - 1);
		}
		
		// Create chair (hopefully the player is at the center of a block)
		World world = player.getWorld();
		Entity chair = world.spawnEntity(loc, EntityType.PIG);
		chair.setSilent(true);
		// The "plugin.sleepers_" prefix is what onEnable's sweep and SleepersAPI.isResting look
		// for.
		chair.setCustomName("plugin.sleepers_" + player.getName());
		chair.setCustomNameVisible(false);		
		((LivingEntity) chair).setAI(false);
		
		// In debug mode the chair stays visible; otherwise invisibility lasts Integer.MAX_VALUE
		// ticks at amplifier 1.
		if(!this.getConfig().getBoolean("debugMode"))
			((LivingEntity) chair).addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
		((Damageable) chair).setMaxHealth(1);
		
		// Add entity to ArrayList
		chairs.add(chair);
		
		// Set passenger
		chair.setPassenger(player);
	}
	
	/**
	 * Deletes config.yml, writes the bundled default in its place and reloads it, which drops
	 * every user setting.
	 */
	public void resetConfig() {
		api.getLogger().warning("Invalid or missing config version! Resetting config...");
		
		// Remove old config
		File configFile = new File(this.getDataFolder(), "config.yml");
		configFile.delete();	
		
		// Save correct config
		this.saveDefaultConfig();
		// Without reloading, getConfig would keep returning the old in-memory values.
		this.reloadConfig();
	}
}
