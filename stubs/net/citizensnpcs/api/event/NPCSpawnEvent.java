/* Stand-in (stubs/): the part of the Citizens API that the plugin calls, for running it without a Minecraft server. */
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.Event;

public class NPCSpawnEvent extends Event {
    private final NPC npc;

    public NPCSpawnEvent(NPC npc) { this.npc = npc; }

    public NPC getNPC() { return npc; }
}
