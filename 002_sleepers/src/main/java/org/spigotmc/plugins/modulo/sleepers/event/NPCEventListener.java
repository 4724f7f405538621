package org.spigotmc.plugins.modulo.sleepers.event;

import net.citizensnpcs.api.event.NPCSpawnEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.spigotmc.plugins.modulo.sleepers.Sleepers;

public class NPCEventListener implements Listener {
    public Sleepers plugin;

    public NPCEventListener(Sleepers plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSleeperSpawn(NPCSpawnEvent event) {

        // Runs on every NPC spawn, sleeper or not, and removes any chair entity without a living
        // passenger.
        for (Entity chair : plugin.api.getChairs()) {
            if (!(chair.getPassenger() instanceof LivingEntity)) chair.remove();
        }

        // Any NullPointerException in this block, such as from unboxing a missing flag, ends
        // handling silently.
        try {
            NPC npc = event.getNPC();
            Player player = (Player) npc.data().get("realPlayer");

            if ((Boolean)npc.data().get("sleepers_npc")) {
                npc.setFlyable(true);
                npc.setProtected(false);
                ((Damageable)npc.getEntity()).setHealth((player.getHealth()));
                npc.data().set("sleeper", true);
                npc.data().set("inventory", player.getInventory());
                // The cast holds because sleeper NPCs are created with EntityType.PLAYER.
                plugin.rest((Player)npc.getEntity());
                plugin.spm.invoke("onSleeperSpawn", event);
            }
        } catch(NullPointerException e) {

        }
    }
}
