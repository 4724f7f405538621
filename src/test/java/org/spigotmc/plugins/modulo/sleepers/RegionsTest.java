/*
 * Exercises region management end to end. It covers who may open the regions menu, getting the
 * Regions Hammer and setting positions with it, and creating and deleting regions with
 * confirmation. It also checks which blocks a region with fractional or negative corners holds,
 * and that settings edited in regions.yml apply after a restart.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;

/** The regions menu, the Regions Hammer, /sleepregions and region settings. */
class RegionsTest extends ServerTest {

    /**
     * Returns the title of the player's open top inventory, or null when nothing is open. Menus
     * are told apart by title.
     */
    private String seen(String name) { return player(name).view == null ? null : player(name).view.getTopInventory().getTitle(); }

    private String lastMessage(String name) { return player(name).messages.get(player(name).messages.size() - 1); }

    @Test
    void regionsMenuIsForHoldersOfThePermission() throws Exception {
        start();
        // Alice is op and Bob is not. The console is refused before any permission check.
        run("join Alice", "op Alice", "join Bob", "do Alice sleepers", "do Bob sleepers", "do console sleepers");

        assertEquals("Sleeper Regions", seen("Alice"));
        assertNull(seen("Bob"));
        assertEquals("[Sleepers] You are missing the permission \"sleepers.regions.manage\"", lastMessage("Bob"));
        assertEquals("[Sleepers] You must me in-game to rest.", console.server.console.messages.get(console.server.console.messages.size() - 1));
    }

    @Test
    void hammerSetsBothPositionsForCreateAndNeverBreaksABlock() throws Exception {
        start();
        // Alice sneaks first to stop the rest she began on join. Clicking slot 3 twice gives one
        // hammer in slot 0 and then only a warning.
        run("join Alice", "op Alice", "sneak Alice", "do Alice sleepers", "click Alice 3", "click Alice 3");
        assertEquals(Material.GOLD_AXE, player("Alice").getInventory().getItem(0).getType());
        assertNull(player("Alice").getInventory().getItem(1));
        assertEquals("[Sleepers] You already have the Regions Hammer!", lastMessage("Alice"));

        run("click Alice 5", "do Alice sleepregions create home");
        assertEquals("[Sleepers] You must set both positions in the same world before using this command!", lastMessage("Alice"));
        // Hitting a block sets position 1 and using one sets position 2. The echo shows x and y as
        // doubles and z as an integer.
        run("hit Alice 0 64 0", "use Alice 3 66 3");
        assertEquals("[Sleepers] Position 2: [3.0, 66.0, 3]", lastMessage("Alice"));
        run("do Alice sleepregions create home");
        assertEquals("[Sleepers] Region \"home\" created!", lastMessage("Alice"));
        assertTrue(Files.readString(dataFile("regions.yml").toPath()).contains("home:"));

        // Reusing the name is refused, and breaking a block is cancelled rather than letting it
        // go.
        run("hit Alice 0 64 0", "use Alice 3 66 3", "do Alice sleepregions create home");
        assertEquals("[Sleepers] Unable to create region! Is the name taken?", lastMessage("Alice"));
        BlockBreakEvent breaking = new BlockBreakEvent(console.server.world.getBlockAt(1, 64, 1), player("Alice"));
        console.server.callEvent(breaking);
        assertTrue(breaking.isCancelled());
    }

    @Test
    void anItemThatIsNotTheHammerSetsNoPosition() throws Exception {
        start();
        // A plain gold axe matches the hammer's type only, so hitting, using and breaking with it
        // must store no positions.
        run("join Alice", "op Alice", "sneak Alice", "give Alice gold_axe", "hit Alice 0 64 0", "use Alice 3 66 3", "break Alice 1 64 1");
        assertTrue(plugin.regionTempData.isEmpty());
    }

    @Test
    void deletingTheRegionStoodInAsksFirst() throws Exception {
        start();
        region("home");
        // At 9,64,9, outside home, slot 4 leaves the main menu open. Inside home at 1,64,1 it asks
        // for confirmation.
        run("join Alice 9 64 9", "op Alice", "sneak Alice", "do Alice sleepers", "click Alice 4");
        assertEquals("Sleeper Regions", seen("Alice"));

        run("move Alice 1 64 1", "do Alice sleepers", "click Alice 4");
        assertEquals("Are you sure?", seen("Alice"));
        // In the confirmation, slot 5 goes back to the main menu and slot 3 deletes the region,
        // after which no menu is open.
        run("click Alice 5");
        assertEquals("Sleeper Regions", seen("Alice"));
        run("click Alice 4", "click Alice 3");
        assertEquals("[Sleepers] Region \"home\" deleted!", lastMessage("Alice"));
        assertFalse(plugin.regions.exists("home"));
        assertNull(seen("Alice"));
    }

    @Test
    void aRegionWithFractionalOrNegativeCornersHoldsEveryBlockBetweenThem() throws Exception {
        start();
        // Block 4 contains x 4.2 and block -2 contains z -1.5, so Bob at 4,-2 is inside along with
        // Alice at 8,-5. Carl's block 11 lies past 10.5, so he gets the empty string for no
        // region.
        plugin.api.getRegionsAPI().createRegion(null, new Location(console.server.world, 4.2, 63.5, -6.5),
                new Location(console.server.world, 10.5, 66.5, -1.5), "home");
        run("join Alice 8 64 -5", "join Bob 4 64 -2", "join Carl 11 64 -5");

        assertEquals("home", plugin.regions.getPlayerCurrentRegion(player("Alice")));
        assertEquals("home", plugin.regions.getPlayerCurrentRegion(player("Bob")));
        assertEquals("", plugin.regions.getPlayerCurrentRegion(player("Carl")));
    }

    @Test
    void regionSettingsStillApplyAfterARestart() throws Exception {
        start();
        region("home");
        stop();
        String yml = Files.readString(dataFile("regions.yml").toPath());
        // Only regions.yml is edited while stopped, turning restingOnJoin off for home. Alice
        // inside home then stays awake, while Bob outside still rests under the global setting.
        Files.writeString(dataFile("regions.yml").toPath(), yml.replace("restingOnJoin: true", "restingOnJoin: false"));
        start();
        run("join Alice 1 64 1", "join Bob 5 64 5");

        assertFalse(plugin.api.isResting(player("Alice")));
        assertTrue(plugin.api.isResting(player("Bob")));
        assertTrue(plugin.api.getRegionsAPI().exists("home"));
    }
}
