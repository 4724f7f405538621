/* Stand-in (stubs/): the part of the Citizens API that the plugin calls, for running it without a Minecraft server. */
package net.citizensnpcs.api.npc;

import org.bukkit.entity.EntityType;

public interface NPCRegistry {
    NPC createNPC(EntityType type, String name);

    /** Despawns the NPC and forgets it. */
    void deregister(NPC npc);
}
