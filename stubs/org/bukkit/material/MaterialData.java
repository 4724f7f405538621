/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;

    public MaterialData(Material type) { this.type = type; }

    public Material getItemType() { return type; }
}
