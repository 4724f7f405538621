/*
 * Keeps named box-shaped regions in data/regions.json under the plugin folder and per-region
 * settings in regions.yml. The parsed JSON tree lives in json; each change writes the whole tree
 * out and parses it back, and getRegions rebuilds Region objects from it on every call. The YAML
 * holds one section per region under "regions" plus a configVersion value, and a mismatch with
 * SleepersData.REGIONS_CONFIG_VERSION regenerates the file with defaults.
 */
package org.spigotmc.plugins.modulo.sleepers.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;
import org.spigotmc.plugins.modulo.sleepers.SleepersData;

public class RegionsData {
	private Sleepers plugin;
	private File file;
	private File configFile;
	private Gson gson;
	private JsonElement json;
	private YamlConfiguration yaml;
	private ConfigurationSection config;

	public RegionsData(Sleepers plugin) {
		this.plugin = plugin;

		// Create /data/ folder if it doesn't exist
		File dataFolder = new File(plugin.getDataFolder(), "/data/");
		if (!dataFolder.exists() || !dataFolder.isDirectory()) {
			dataFolder.mkdirs();
		}

		file = new File(plugin.getDataFolder().getAbsolutePath() + "/data/", "regions.json");
		configFile = new File(plugin.getDataFolder().getAbsolutePath(), "regions.yml");
		gson = new GsonBuilder().setPrettyPrinting().create();
		yaml = new YamlConfiguration();
		// Regions must be loaded before any config generation, because generateNewConfig walks
		// getRegions, which reads json.
		loadRegions();

		if(!configFile.exists() || !configFile.isFile()){
			generateNewConfig();
		}
		loadConfig();
	}

	/**
	 * Returns false without touching either file when the name is already a key; otherwise it
	 * returns true only if the name is still present after saving and re-parsing. The region's own
	 * world is taken from pos1.
	 */
	public boolean createRegion(Player player, Location pos1, Location pos2, String name) {
		if (!exists(name)) {
			JsonObject region = new JsonObject();
			region.add("name", new JsonPrimitive(name));
			region.add("world", new JsonPrimitive(pos1.getWorld().getName()));
			JsonObject position1 = new JsonObject();
			position1.add("world", new JsonPrimitive(pos1.getWorld().getName()));
			position1.add("x", new JsonPrimitive(pos1.getX()));
			position1.add("y", new JsonPrimitive(pos1.getY()));
			position1.add("z", new JsonPrimitive(pos1.getZ()));
			region.add("pos1", position1);
			JsonObject position2 = new JsonObject();
			position2.add("world", new JsonPrimitive(pos2.getWorld().getName()));
			position2.add("x", new JsonPrimitive(pos2.getX()));
			position2.add("y", new JsonPrimitive(pos2.getY()));
			position2.add("z", new JsonPrimitive(pos2.getZ()));
			region.add("pos2", position2);
			json.getAsJsonObject().add(name, region);
			saveRegions();
			// Re-parsing makes the in-memory tree match exactly what was written to disk.
			loadRegions();
			// Adds a default settings section for the new region and saves it; loadConfig then
			// reloads regions.yml and may regenerate it if the version differs.
			generateNewConfig(name);
			loadConfig();

			if (exists(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the first region containing the player. The result is true only if the player is
	 * then in no region at all, so with overlapping regions one is removed but false is returned.
	 */
	public boolean deleteRegion(Player player) {
		String region = getPlayerCurrentRegion(player);
		if (!region.equals("")) {
			json.getAsJsonObject().remove(region);
			saveRegions();
			loadRegions();
			region = getPlayerCurrentRegion(player);
			if(region.equals(""))
				return true;
		}
		return false;
	}

	/**
	 * Scans regions in JSON order and returns the first whose box holds the entity's block, or ""
	 * when none does. Corners are floored and ordered, so pos1 x=10.7 and pos2 x=3.2 give blocks 3
	 * through 10 inclusive. Every block of the box is compared in turn, so the cost grows with the
	 * region's volume.
	 */
	public String getPlayerCurrentRegion(Entity player) {
		for(Region region : getRegions()){
			if(player.getWorld().getName().equals(region.world)){
				int x1 = (int)Math.floor(Math.min(region.pos1.getX(), region.pos2.getX())),
					y1 = (int)Math.floor(Math.min(region.pos1.getY(), region.pos2.getY())),
					z1 = (int)Math.floor(Math.min(region.pos1.getZ(), region.pos2.getZ())),
					x2 = (int)Math.floor(Math.max(region.pos1.getX(), region.pos2.getX())),
					y2 = (int)Math.floor(Math.max(region.pos1.getY(), region.pos2.getY())),
					z2 = (int)Math.floor(Math.max(region.pos1.getZ(), region.pos2.getZ()));

				for(int x = x1; x <= x2; x++){
					for(int y = y1; y <= y2; y++){
						for(int z = z1; z <= z2; z++){
							if(player.getWorld().getBlockAt(player.getLocation()).equals(plugin.getServer().getWorld(region.world).getBlockAt(x, y, z))){
								return region.name;
							}
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Linear search by the stored name; null when no region matches.
	 */
	public Region getRegion(String name) {
		for (Region region : getRegions()) {
			if (region.name.equals(name)) {
				return region;
			}
		}
		return null;
	}

	/**
	 * Every entry needs name, world, and pos1 and pos2 objects with world, x, y and z. Worlds are
	 * looked up by name, so a world that is not loaded yields a Location with a null world.
	 */
	public List<Region> getRegions() {
		List<Region> regions = new ArrayList<>();

		Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();

		for (Map.Entry<String, JsonElement> entry : entries) {
			JsonObject regionData = entry.getValue().getAsJsonObject();
			String name = regionData.get("name").getAsString();
			String world = regionData.get("world").getAsString();
			JsonObject position1 = regionData.getAsJsonObject("pos1");
			JsonObject position2 = regionData.getAsJsonObject("pos2");
			Location pos1 = new Location(plugin.getServer().getWorld(position1.get("world").getAsString()), position1.get("x").getAsDouble(), position1.get("y").getAsDouble(), position1.get("z").getAsDouble());
			Location pos2 = new Location(plugin.getServer().getWorld(position2.get("world").getAsString()), position2.get("x").getAsDouble(), position2.get("y").getAsDouble(), position2.get("z").getAsDouble());
			Region region = new Region(name, world, pos1, pos2);
			regions.add(region);
		}

		return regions;
	}

	/**
	 * Checks the top-level key, which createRegion sets to the region name.
	 */
	public boolean exists(String name) {
		if (json.getAsJsonObject().has(name)) {
			return true;
		}
		return false;
	}

	/**
	 * A missing file is created as an empty JSON object and parsed again by the recursive call. On
	 * other read or parse errors json keeps its previous value, which is null on the first load.
	 */
	public void loadRegions() {
		JsonParser parser = new JsonParser();
		try (FileReader reader = new FileReader(file)) {
			json = parser.parse(new JsonReader(reader));
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			try {
				file.createNewFile();
				FileWriter fw = new FileWriter(file);
				fw.write("{}");
				fw.flush();
				fw.close();
				loadRegions();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the whole file with the pretty-printed tree.
	 */
	public void saveRegions() {
		try {
			FileWriter fw = new FileWriter(file);
			fw.write(gson.toJson(json));
			fw.flush();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain holder built fresh by getRegions; its fields are read directly by this class.
	 */
	public class Region {
		protected String name;
		protected String world;
		protected Location pos1;
		protected Location pos2;

		public Region(String name, String world, Location pos1, Location pos2){
			this.name = name;
			this.world = world;
			this.pos1 = pos1;
			this.pos2 = pos2;
		}
	}

	/**
	 * Returns null when the region has no settings section.
	 */
	public ConfigurationSection getRegionConfig(String region){
		return config.getConfigurationSection(region);
	}

	/**
	 * On a read error the earlier yaml contents stay in place and the version check below still
	 * runs.
	 */
	public void loadConfig(){
		try {
			yaml.load(configFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
			// A file that does not parse is left as it is, not regenerated over the user's settings.
			return;
		}
		config = yaml.getConfigurationSection("regions");

		// getInt gives 0 for a missing key, so a file without configVersion is also regenerated.
		if(yaml.getInt("configVersion") != SleepersData.REGIONS_CONFIG_VERSION){
			plugin.api.getLogger().warning("Regions configuration file is out of date! Regenerating...");
			generateNewConfig();
		}
	}

	public void saveConfig(){
		try {
			yaml.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void generateNewConfig(){
		// Creating the section replaces any existing "regions" section, so every region's settings
		// return to defaults.
		config = yaml.createSection("regions");

		for(Region region : getRegions()){
			generateNewConfig(region.name);
		}

		yaml.set("configVersion", SleepersData.REGIONS_CONFIG_VERSION);

		saveConfig();
		// The version was just written, so this reload passes the check and does not regenerate
		// again.
		loadConfig();
	}

	/**
	 * Each call saves the file, so generating many regions writes it once per region.
	 */
	private void generateNewConfig(String region){
		ConfigurationSection conf = config.createSection(region);
		conf.set("sleepingEnabled", true);
		conf.set("isVulnerableWhileOffine", true);
		conf.set("allowTheft", true);
		conf.set("restingOnJoin", true);
		saveConfig();
	}
}
