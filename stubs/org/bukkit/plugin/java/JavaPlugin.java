/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the stand-in loader before onEnable, as the server hands a plugin its place. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        dataFolder.mkdirs();
    }

    public void onEnable() {}

    public void onDisable() {}

    @Override
    public Server getServer() { return server; }

    @Override
    public String getName() { return description.getName(); }

    public PluginDescriptionFile getDescription() { return description; }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return Logger.getLogger(getName()); }

    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    /** config.yml of the data folder, with the config.yml of the jar as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = new YamlConfiguration();
        YamlConfiguration defaults = new YamlConfiguration();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            File file = new File(dataFolder, "config.yml");
            if (file.exists()) config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            getLogger().severe("Cannot load config.yml: " + e);
        }
        config.setDefaults(defaults);
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().severe("Cannot save config.yml: " + e);
        }
    }

    /** Writes the config.yml of the jar, unless the data folder holds one already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            getLogger().severe("Cannot save config.yml: " + e);
        }
    }
}
