/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Damageable {
    void setAI(boolean ai);

    boolean addPotionEffect(PotionEffect effect);
}
