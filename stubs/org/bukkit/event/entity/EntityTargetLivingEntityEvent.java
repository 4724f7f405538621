/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

import standin.CancellableEvent;

public class EntityTargetLivingEntityEvent extends CancellableEvent {
    private final LivingEntity target;

    public EntityTargetLivingEntityEvent(LivingEntity target) { this.target = target; }

    public LivingEntity getTarget() { return target; }
}
