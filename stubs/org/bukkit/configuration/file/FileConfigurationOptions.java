/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration configuration;

    FileConfigurationOptions(FileConfiguration configuration) { this.configuration = configuration; }

    /** Copies every default key that the configuration does not hold into it. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        if (value) configuration.copyDefaults();
        return this;
    }
}
