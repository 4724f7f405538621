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

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

/**
 * Holds every stored player in one JSON object keyed by UUID string, backed by data/player.json
 * under the plugin's data folder.
 */
public class PlayerData {
	
	private Sleepers plugin;
	private File file;
	private Gson gson;
	private JsonElement json;
	
	public PlayerData(Sleepers plugin) {
		
		this.plugin = plugin;
		
		File dataFolder = new File(plugin.getDataFolder(), "/data/");
		
		// The folder must exist before loadPlayerData creates player.json inside it, or
		// createNewFile fails.
		if(!dataFolder.exists() || !dataFolder.isDirectory()) {
			dataFolder.mkdirs();
		}
		
		file = new File(plugin.getDataFolder().getAbsolutePath() + "/data/", "player.json");
		
		gson = new GsonBuilder().setPrettyPrinting().create();
		
		// Loading here gives json a value before exists or setData read it.
		loadPlayerData();
		
	}
	
	/**
	 * Set a player's data in the player storage file
	 * @param player
	 * @return whether the player's data is stored afterwards; false if it already existed
	 */
	public boolean setData(Player player) {
		
		String uuid = player.getUniqueId().toString();
		
		// An existing entry is never overwritten; the call returns false instead.
		if(!exists(uuid)) {
			
			JsonObject data = new JsonObject();
			
			data.add("name", new JsonPrimitive(player.getName()));
			
			JsonObject inventoryJson = new JsonObject();
			
			for(ItemStack stack : player.getInventory().getContents()) {
				
				// Empty slots hold null
				if(stack == null) continue;
				
				JsonObject item = new JsonObject();
				item.add("amount", new JsonPrimitive(stack.getAmount()));
				
				JsonObject materialData = new JsonObject();
				materialData.add("material", new JsonPrimitive(stack.getData().getItemType().toString()));
				materialData.add("durability", new JsonPrimitive(stack.getDurability()));
				item.add("materialData", materialData);
				
				// Items are keyed by display name, or by material when unnamed, so stacks that
				// share a key keep only the last one written.
				String name = stack.getItemMeta().getDisplayName();
				inventoryJson.add(name != null ? name : stack.getType().toString(), item);
				
			}
			
			data.add("inventory", inventoryJson);
			
			json.getAsJsonObject().add(uuid, data);
			
			// Saving and then reloading makes the return value reflect what was read back from
			// disk.
			savePlayerData();
			
			loadPlayerData();
			
			if(exists(player.getUniqueId().toString())) {
				return true;
			}else {
				return false;
			}
			
		}
		
		return false;
		
	}
	
	/**
	 * Remove a player's data from the player storage file
	 * @param player
	 * @return whether the player's data is gone afterwards
	 */
	public boolean removeData(Player player) {
		
		String uuid = player.getUniqueId().toString();
		
		if(exists(uuid)) {
			
			json.getAsJsonObject().remove(uuid);
			
			savePlayerData();
			
			loadPlayerData();
			
		}
		
		return !exists(uuid);
		
	}
	
	/***
	 * Checks whether a player exists in the player storage file based on their UUID
	 * @param name
	 * @return boolean
	 */
	public boolean exists(String name) {
		if(json.getAsJsonObject().has(name)) {
			return true;
		}else {
			return false;
		}
	}
	
	/***
	 * Load the player storage file into memory as a JSON object
	 */
	public void loadPlayerData() {
		
		JsonParser parser = new JsonParser();
		
		try (FileReader reader = new FileReader(file)) {
			// On a read or syntax error, json keeps its previous value and the error is only
			// printed.
			json = parser.parse(new JsonReader(reader));
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			
			try {
				// A missing file is created holding "{}" and loaded again, so a first run starts
				// from an empty object.
				file.createNewFile();
				FileWriter fw = new FileWriter(file);
				
				fw.write("{}");
				
				fw.flush();
				fw.close();
				
				loadPlayerData();
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/***
	 * Save the player storage file from memory
	 */
	public void savePlayerData() {
		
		try {
			
			// FileWriter truncates, so the whole object is rewritten, pretty-printed, on every
			// save.
			FileWriter fw = new FileWriter(file);
			
			fw.write(gson.toJson(json));
			
			fw.flush();
			fw.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
