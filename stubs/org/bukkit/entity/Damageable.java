/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();

    void setHealth(double health);

    void setMaxHealth(double health);
}
