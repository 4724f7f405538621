/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

import standin.CancellableEvent;

public class EntityDamageEvent extends CancellableEvent {
    private final Entity entity;
    private final double damage;

    public EntityDamageEvent(Entity entity, double damage) {
        this.entity = entity;
        this.damage = damage;
    }

    public Entity getEntity() { return entity; }

    public double getDamage() { return damage; }
}
