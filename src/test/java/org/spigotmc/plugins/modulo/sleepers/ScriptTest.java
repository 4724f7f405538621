/*
 * Writes JavaScript files into the plugin's scripts folder before enabling it, then counts lines
 * in the console log to check that each hook a script defines runs exactly once; a second test
 * checks the API's chair and sleeper lookups, update fields and method list.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Scripts in plugins/Sleepers/scripts and the API they are given. */
class ScriptTest extends ServerTest {

    /**
     * Console lines carry the [Sleepers] prefix; counting exact matches catches a hook that ran
     * twice as well as one that never ran.
     */
    private List<String> said() { return console.server.console.messages; }

    private long count(String message) { return said().stream().filter(message::equals).count(); }

    @Test
    void eachScriptGetsInitItsHooksAndDisableOnce() throws Exception {
        Files.createDirectories(dataFile("scripts").toPath());
        Files.writeString(dataFile("scripts/one.js").toPath(), String.join("\n",
                "function onInit() { api.getLogger().info('init ' + server.getWorlds().get(0).getName()); }",
                "function onPlayerJoin(event) { api.getLogger().info('joined ' + event.getPlayer().getName()",
                "    + ' regions ' + api.getRegionsAPI().getRegions().size() + ' resting ' + api.isResting(event.getPlayer())); }",
                "function onDisable() { api.getLogger().info('disabled one'); }"));
        Files.writeString(dataFile("scripts/two.js").toPath(), "function onDisable() { api.getLogger().info('disabled two'); }");
        // three.js defines no hook, and two.js only onDisable.
        Files.writeString(dataFile("scripts/three.js").toPath(), "var hooks = 0;");
        start();
        // The region is made after enabling and before the join, so onPlayerJoin counts one
        // region.
        region("home");
        run("join Alice");
        stop();

        assertEquals(1, count("[Sleepers] init world"));
        assertEquals(1, count("[Sleepers] joined Alice regions 1 resting true"));
        assertEquals(1, count("[Sleepers] disabled one"));
        assertEquals(1, count("[Sleepers] disabled two"));
    }

    @Test
    void apiTellsChairsSleepersAndItsOwnMethods() throws Exception {
        start();
        run("join Alice", "join Bob", "quit Bob");

        assertEquals(2, plugin.api.getChairs().size());
        assertTrue(plugin.api.isChair(player("Alice").getVehicle()));
        assertEquals("Bob", plugin.api.getNPCs().get(0).getName());
        assertTrue(plugin.api.isNPC(plugin.api.getNPCs().get(0).getEntity()));
        assertFalse(plugin.api.hasUpdate());
        // The update list is asked of a closed port, so no version ID is found, -1 stays, and
        // hasUpdate is false.
        assertEquals(-1, plugin.api.getVersionID());
        assertTrue(Arrays.stream(plugin.api.getMethods()).map(Method::getName).toList().containsAll(List.of("runCheck", "getRegionsAPI")));
    }
}
