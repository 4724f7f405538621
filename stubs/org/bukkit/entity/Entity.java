/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    /** The custom name where one is set, else the name of the entity type. */
    String getName();

    EntityType getType();

    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    Entity getVehicle();

    boolean isInsideVehicle();

    Entity getPassenger();

    boolean setPassenger(Entity passenger);

    List<Entity> getPassengers();

    void remove();

    boolean isDead();

    void setSilent(boolean flag);

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);
}
