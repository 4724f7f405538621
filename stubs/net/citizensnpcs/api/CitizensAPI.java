/* Stand-in (stubs/): the part of the Citizens API that the plugin calls, for running it without a Minecraft server. */
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;

import standin.StandinServer;

public final class CitizensAPI {
    public static NPCRegistry getNPCRegistry() { return ((StandinServer) Bukkit.getServer()).npcs; }
}
