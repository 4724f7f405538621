/*
 * Covers enabling and disabling. On enable, leftover chairs are removed and the default files are
 * written. A config.yml of another configVersion is replaced, while regions.yml is regenerated
 * with its regions kept, or left untouched when it does not parse. On disable, chairs and sleepers
 * are removed.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import standin.StandinServer;

/** Enabling and disabling the plugin. */
class LifecycleTest extends ServerTest {

    @Test
    void enableRemovesLeftoverChairsWritesItsFilesAndAnswersCommands() throws Exception {
        StandinServer server = new StandinServer();
        // This pig has the chair name prefix but was never registered, and enabling must still
        // remove it.
        server.world.spawnEntity(new Location(server.world, 0, 63, 0), EntityType.PIG).setCustomName("plugin.sleepers_Old");
        start(server);

        assertTrue(entities(EntityType.PIG).isEmpty());
        assertTrue(Files.readString(dataFile("config.yml").toPath()).contains("restingOnJoin: true"));
        assertTrue(dataFile("data/regions.json").isFile());
        assertTrue(Files.readString(dataFile("regions.yml").toPath()).contains("configVersion: 1"));
        assertTrue(console.server.console.messages.contains("[Sleepers] Sleepers has been enabled!"));
        run("do console cleansleepers");
        assertTrue(console.server.console.messages.contains("[Sleepers] Checked all resting entities!"));
    }

    @Test
    void configOfAnotherVersionIsReplacedByTheDefault() throws Exception {
        // Version 3 differs from the default's 4, so the whole file comes back as the default,
        // with debugMode reset to false.
        start("configVersion: 3", "debugMode: true");

        String config = Files.readString(dataFile("config.yml").toPath());
        assertTrue(config.contains("configVersion: 4") && config.contains("debugMode: false"), config);
        assertEquals(4, plugin.getConfig().getInt("configVersion"));
    }

    @Test
    void regionsYmlOfAnotherVersionIsRegeneratedButOneThatDoesNotParseIsKept() throws Exception {
        start();
        region("home", "allowTheft");
        stop();
        // Version 0 forces regeneration. The assertion after the restart shows that region home
        // and its allowTheft setting survive it.
        Files.writeString(dataFile("regions.yml").toPath(), "configVersion: 0\n");
        start();

        assertTrue(plugin.regions.getRegionConfig("home").getBoolean("allowTheft"));
        stop();
        // The unclosed bracket makes this YAML unparseable, and the file must come back byte for
        // byte, unwritten.
        String broken = "regions:\n  home:\n    allowTheft: [false\nconfigVersion: 1\n";
        Files.writeString(dataFile("regions.yml").toPath(), broken);
        start();
        assertEquals(broken, Files.readString(dataFile("regions.yml").toPath()));
    }

    @Test
    void disableRemovesEveryChairAndSleeper() throws Exception {
        start();
        run("join Alice", "join Bob", "quit Bob");
        // Alice, resting on join, and Bob's sleeper each ride a chair, so there are two pigs.
        assertEquals(2, entities(EntityType.PIG).size());
        stop();

        assertTrue(entities(EntityType.PIG).isEmpty());
        assertTrue(entities(EntityType.PLAYER).stream().allMatch(p -> p.getName().equals("Alice")));
    }
}
