/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

public enum Material {
    AIR, BARRIER, DIAMOND, GOLD_AXE, PORK, STAINED_GLASS_PANE, TNT, WOOL
}
