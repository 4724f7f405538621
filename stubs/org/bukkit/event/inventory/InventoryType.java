/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27, "Chest"), PLAYER(36, "Player");

    private final int size;
    private final String title;

    InventoryType(int size, String title) {
        this.size = size;
        this.title = title;
    }

    public int getDefaultSize() { return size; }

    public String getDefaultTitle() { return title; }
}
