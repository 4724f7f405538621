/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY") {};

    private final String name;

    protected PotionEffectType(String name) { this.name = name; }

    public String getName() { return name; }
}
