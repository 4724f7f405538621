/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    /** The display name, null when none is set. */
    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    void setUnbreakable(boolean unbreakable);
}
