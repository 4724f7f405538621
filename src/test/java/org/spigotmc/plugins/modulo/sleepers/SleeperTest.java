/*
 * Checks that a quitting player leaves a resting sleeper with their inventory and a record in
 * data/player.json, that rejoining takes its health and items and removes it, which game modes and
 * region setting leave no sleeper, and how allowTheft decides both what a rejoin gives back and
 * whether right-clicking opens a sleeper's items.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The sleeper a quitting player leaves, the rejoin, and theft. */
class SleeperTest extends ServerTest {

    /**
     * Returns the entity of the NPC with that name as a Player, or null when there is none.
     */
    private Player sleeper(String name) {
        return (Player) plugin.api.getNPCs().stream().filter(n -> n.getName().equals(name)).findFirst().map(NPC::getEntity).orElse(null);
    }

    private void giveSword(String name) {
        ItemStack sword = new ItemStack(Material.GOLD_AXE, 1);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("Sword");
        sword.setItemMeta(meta);
        player(name).getInventory().addItem(sword);
    }

    @Test
    void quitLeavesARestingSleeperAndRejoinTakesItsHealthAndItems() throws Exception {
        start();
        run("join Alice", "give Alice diamond 3");
        giveSword("Alice");
        ItemStack[] items = player("Alice").getInventory().getContents();
        run("quit Alice");

        Player sleeper = sleeper("Alice");
        assertTrue(plugin.api.isResting(sleeper) && !sleeper.isOnline());
        assertArrayEquals(items, sleeper.getInventory().getContents());
        // Records are keyed by the player's UUID; items sit under their material name, or under
        // their display name where one is set, as the sword shows.
        JsonObject record = JsonParser.parseString(Files.readString(dataFile("data/player.json").toPath())).getAsJsonObject()
                .getAsJsonObject(player("Alice").getUniqueId().toString());
        assertEquals("Alice", record.get("name").getAsString());
        assertEquals(3, record.getAsJsonObject("inventory").getAsJsonObject("DIAMOND").get("amount").getAsInt());
        assertEquals("GOLD_AXE", record.getAsJsonObject("inventory").getAsJsonObject("Sword").getAsJsonObject("materialData").get("material").getAsString());

        // The sleeper takes 5 damage while Alice is away and she rejoins with 15 health; her
        // inventory is cleared first, so the equal contents below must come back from the sleeper.
        run("damage Alice 5");
        player("Alice").getInventory().clear();
        run("join Alice");

        assertEquals(15, player("Alice").getHealth());
        assertArrayEquals(items, player("Alice").getInventory().getContents());
        assertTrue(plugin.api.getNPCs().isEmpty());
        assertEquals(1, entities(EntityType.PIG).size());
    }

    @Test
    void noSleeperInCreativeOrSpectatorOrWhereTheRegionTurnsSleepingOff() throws Exception {
        start();
        region("home", "sleepingEnabled");
        // Creative and spectator leave no sleeper, nor does Carl quitting at 1, 64, 1 inside the
        // region where sleepingEnabled is off; Dave, in adventure at 5, 64, 5, does.
        run("join Alice", "gamemode Alice creative", "quit Alice", "join Bob", "gamemode Bob spectator", "quit Bob",
                "join Carl 1 64 1", "quit Carl", "join Dave 5 64 5", "gamemode Dave adventure", "quit Dave");

        assertEquals(1, plugin.api.getNPCs().size());
        assertEquals("Dave", plugin.api.getNPCs().get(0).getName());
    }

    @Test
    void rejoinTakesTheSleepersItemsOnlyWhereTheftIsAllowed() throws Exception {
        start("allowTheft: false");
        run("join Alice", "give Alice diamond", "quit Alice");
        // With theft off, the diamond comes back even though the sleeper was emptied.
        sleeper("Alice").getInventory().clear();
        run("join Alice");
        assertEquals(Material.DIAMOND, player("Alice").getInventory().getItem(0).getType());
        stop();

        start();
        region("home", "allowTheft");
        run("join Bob 1 64 1", "give Bob diamond", "quit Bob", "join Carl 5 64 5", "give Carl diamond", "quit Carl");
        sleeper("Bob").getInventory().clear();
        sleeper("Carl").getInventory().clear();
        // Bob quit inside the region where allowTheft is off and gets his diamond back; Carl quit
        // outside it, so his emptied sleeper gives nothing.
        run("join Bob", "join Carl");
        assertEquals(Material.DIAMOND, player("Bob").getInventory().getItem(0).getType());
        assertNull(player("Carl").getInventory().getItem(0));
    }

    @Test
    void rightClickingASleeperShowsItsItemsWhereTheftIsAllowed() throws Exception {
        start();
        run("join Alice", "give Alice diamond 2", "quit Alice", "join Bob", "interact Bob Alice");
        assertEquals(2, player("Bob").view.getTopInventory().getItem(0).getAmount());
        // The opened view holds the sleeper's own items, so taking one out empties the sleeper.
        player("Bob").view.getTopInventory().setItem(0, null);
        assertNull(sleeper("Alice").getInventory().getItem(0));
        stop();

        start("allowTheft: false");
        run("join Alice", "give Alice diamond 2", "quit Alice", "join Bob", "interact Bob Alice");
        assertNull(player("Bob").view);
    }
}
