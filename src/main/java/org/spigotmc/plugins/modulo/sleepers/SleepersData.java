/*
 * Fixed versions compared with configuration files and the plugin ID passed to UpdateCheck.
 */
package org.spigotmc.plugins.modulo.sleepers;

public class SleepersData {
	public static int CONFIG_VERSION = 4;
	public static int REGIONS_CONFIG_VERSION = 1;
	public static int PLUGIN_ID = 33604;
}
