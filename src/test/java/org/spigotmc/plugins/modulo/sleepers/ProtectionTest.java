/*
 * Checks what resting prevents: damage and targeting when the vulnerability setting is off
 * globally, and only damage when a region turns it off. It also checks chair damage, chair drops,
 * and moving, block changes and item drops and pickups until the player sneaks awake.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

/** What a resting player and its chair are kept from. */
class ProtectionTest extends ServerTest {

    /**
     * Fires the event through the server and reports whether any listener cancelled it. Every
     * event passed here must be Cancellable, or the cast throws.
     */
    private boolean cancelled(Event event) {
        console.server.callEvent(event);
        return ((Cancellable) event).isCancelled();
    }

    private boolean targetCancelled(String name) { return cancelled(new EntityTargetLivingEntityEvent(player(name))); }

    @Test
    void restingPlayerTakesNoDamageAndIsNoTargetWhenNotVulnerable() throws Exception {
        start("isVulnerableWhileOffine: false");
        // Bob sneaks awake before his hit, so only Alice is shielded, while Bob drops from 20 to
        // 16.
        run("join Alice", "damage Alice 4", "join Bob", "sneak Bob", "damage Bob 4");

        assertEquals(20, player("Alice").getHealth());
        assertEquals(16, player("Bob").getHealth());
        assertTrue(targetCancelled("Alice"));
        assertFalse(targetCancelled("Bob"));
    }

    @Test
    void regionTurnsDamageOffButNotTargeting() throws Exception {
        start();
        region("home", "isVulnerableWhileOffine");
        // Alice joins at 1,64,1 inside home and Bob at 5,64,5 outside it, so only Alice falls
        // under the region's setting.
        run("join Alice 1 64 1", "damage Alice 4", "join Bob 5 64 5", "damage Bob 4");

        assertEquals(20, player("Alice").getHealth());
        // The region stops damage but not targeting. Only the global setting cancelled targeting
        // in the first test.
        assertFalse(targetCancelled("Alice"));
        assertEquals(16, player("Bob").getHealth());
    }

    @Test
    void chairIsSafeWhileRiddenGoesWhenLeftAndDropsNothing() throws Exception {
        start();
        // The chair's custom name is plugin.sleepers_ plus the player name, so this hits the chair
        // Alice is riding.
        run("join Alice", "damage plugin.sleepers_Alice 5");
        Entity chair = player("Alice").getVehicle();
        assertFalse(chair.isDead());

        run("sneak Alice");
        assertTrue(chair.isDead());
        assertTrue(plugin.api.getChairs().isEmpty());

        chair = console.server.world.spawnEntity(player("Alice").getLocation(), EntityType.PIG);
        chair.setCustomName("plugin.sleepers_Bob");
        plugin.api.registerChair(chair);
        // A riderless chair dies from 20 damage, is unregistered, and leaves no dropped item.
        run("damage plugin.sleepers_Bob 20");
        assertTrue(chair.isDead());
        assertTrue(plugin.api.getChairs().isEmpty());
        assertTrue(entities(EntityType.DROPPED_ITEM).isEmpty());
    }

    @Test
    void restingPlayerCannotMoveChangeBlocksOrDropAndPickUpItems() throws Exception {
        start();
        run("join Alice");
        Player alice = player("Alice");
        Block block = console.server.world.getBlockAt(1, 64, 1);
        Event[] resting = {new PlayerMoveEvent(alice), new BlockBreakEvent(block, alice), new BlockPlaceEvent(alice),
                new PlayerDropItemEvent(alice), new EntityPickupItemEvent(alice)};
        // The class name labels any failure, so the event that was not cancelled can be
        // identified.
        for (Event event : resting) assertTrue(cancelled(event), event.getClass().getSimpleName());

        run("sneak Alice");
        // New events are built because the first ones are already marked cancelled.
        Event[] awake = {new PlayerMoveEvent(alice), new BlockBreakEvent(block, alice), new BlockPlaceEvent(alice),
                new PlayerDropItemEvent(alice), new EntityPickupItemEvent(alice)};
        for (Event event : awake) assertFalse(cancelled(event), event.getClass().getSimpleName());
    }
}
