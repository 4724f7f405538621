/*
 * Checks that a riderless chair is removed both by the cleansleepers command and by the scheduled
 * cleanup. The scheduled run must also drop a registered NPC whose player is online.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

/** /cleansleepers and the cleanup task. */
class CleanupTest extends ServerTest {

    /**
     * A pig with the chair name prefix, registered as a chair but carrying nobody, which is the
     * case the check removes.
     */
    private Entity riderlessChair() {
        Entity chair = console.server.world.spawnEntity(player("Alice").getLocation(), EntityType.PIG);
        chair.setCustomName("plugin.sleepers_Nobody");
        plugin.api.registerChair(chair);
        return chair;
    }

    @Test
    void cleanupCommandRemovesAChairWithoutRider() throws Exception {
        start();
        run("join Alice");
        Entity chair = riderlessChair();
        run("do Alice cleansleepers");

        assertTrue(chair.isDead());
        // One registered chair is still counted afterwards, so the check did not clear every
        // chair.
        assertEquals(1, plugin.api.getChairs().size());
        assertTrue(player("Alice").messages.contains("[Sleepers] Checked all resting entities!"));
    }

    @Test
    void cleanupTaskRemovesRiderlessChairsAndSleepersOfOnlinePlayers() throws Exception {
        start("enableAutoCleanup: true", "cleanupSchedule: 20");
        run("join Alice", "tick");
        Entity chair = riderlessChair();
        NPC npc = plugin.registry.createNPC(EntityType.PLAYER, "Alice");
        npc.spawn(player("Alice").getLocation());
        plugin.api.registerNPC(npc);
        // After one tick plus 19 more, the NPC is still there. The single tick after that is when
        // the chair and the NPC are both expected to be gone.
        run("tick 19");
        assertEquals(1, plugin.api.getNPCs().size());

        run("tick");
        assertTrue(chair.isDead());
        assertTrue(plugin.api.getNPCs().isEmpty());
    }
}
