/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    String getName();

    List<Entity> getEntities();

    Entity spawnEntity(Location location, EntityType type);

    Block getBlockAt(Location location);

    Block getBlockAt(int x, int y, int z);
}
