/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.configuration;

public interface ConfigurationSection {
    int getInt(String path);

    long getLong(String path);

    boolean getBoolean(String path);

    String getString(String path);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    ConfigurationSection getConfigurationSection(String path);
}
