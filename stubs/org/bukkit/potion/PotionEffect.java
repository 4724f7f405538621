/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    /** The stand-in keeps no time and no strength of an effect. */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this.type = type; }

    public PotionEffectType getType() { return type; }
}
