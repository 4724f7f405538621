/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

import standin.StandinInventory;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }

    public static void setServer(Server server) { Bukkit.server = server; }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandinInventory(size, title);
    }
}
