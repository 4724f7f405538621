/* Stand-in (stubs/): the part of the Spigot API that the plugin calls, for running it without a Minecraft server. */
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDismountEvent extends Event {
    private final Entity entity;
    private final Entity dismounted;

    public EntityDismountEvent(Entity entity, Entity dismounted) {
        this.entity = entity;
        this.dismounted = dismounted;
    }

    public Entity getEntity() { return entity; }

    /** The vehicle that was left. */
    public Entity getDismounted() { return dismounted; }
}
