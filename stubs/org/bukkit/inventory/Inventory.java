/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    String getTitle();

    /** One entry a slot, null where the slot is empty. */
    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    void clear();

    /** Puts each item in the first empty slot; what found no room comes back by its index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    boolean contains(ItemStack item);

    void setItem(int index, ItemStack item);

    ItemStack getItem(int index);
}
