/* Stand-in (stubs/): the part of the Citizens API that the plugin calls, for running it without a Minecraft server. */
package net.citizensnpcs.api.npc;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public interface NPC {
    MetadataStore data();

    /** The spawned entity, null while the NPC is not spawned. */
    Entity getEntity();

    String getName();

    boolean spawn(Location location);

    boolean despawn();

    void setFlyable(boolean flyable);

    /** A protected NPC takes no damage; NPCs start protected. */
    void setProtected(boolean isProtected);
}
