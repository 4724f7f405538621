/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

import standin.CancellableEvent;

public class EntityPickupItemEvent extends CancellableEvent {
    private final LivingEntity entity;

    public EntityPickupItemEvent(LivingEntity entity) { this.entity = entity; }

    public LivingEntity getEntity() { return entity; }
}
