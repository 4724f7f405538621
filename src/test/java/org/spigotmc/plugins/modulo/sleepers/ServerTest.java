/*
 * Base for the plugin's tests: start writes config.yml into a fresh temporary folder and builds a
 * Console that enables the plugin, and tests drive it with command lines such as join, quit or
 * tick. The running flag lets the after-each step stop a plugin that a test left enabled, and
 * helpers look up players, data files and entities and write regions through the plugin's region
 * manager.
 */
package org.spigotmc.plugins.modulo.sleepers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandinPlayer;
import standin.StandinServer;

/** Starts the plugin in the server stand-in, as the README's start does, in a fresh folder. */
abstract class ServerTest {
    @TempDir
    Path folder;
    Console console;
    Sleepers plugin;
    boolean running;

    /** Enables the plugin with these config.yml lines, the update list asked of a closed local port. */
    void start(String... config) throws Exception {
        start(new StandinServer(), config);
    }

    void start(StandinServer server, String... config) throws Exception {
        File data = folder.resolve("plugins/Sleepers").toFile();
        data.mkdirs();
        // configVersion 4 goes first unless the test's lines set it, so the key is not written
        // twice.
        String version = String.join("\n", config).contains("configVersion") ? "" : "configVersion: 4\n";
        // The test's lines follow the closed-port updateCheckUrl, so a test's own updateCheckUrl
        // comes later, and SnakeYAML's default loading keeps the later value.
        Files.writeString(new File(data, "config.yml").toPath(), version + "updateCheckUrl: http://127.0.0.1:" + closedPort() + "/\n" + String.join("\n", config) + "\n");
        console = new Console(server, folder.toFile());
        plugin = (Sleepers) console.plugin;
        running = true;
    }

    void stop() {
        console.stop();
        running = false;
    }

    @AfterEach
    void stopStarted() {
        if (running) stop();
    }

    /**
     * Binding port 0 gets a free port from the system; closing the socket leaves nothing listening
     * there.
     */
    static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    void run(String... lines) {
        for (String line : lines) console.run(line);
    }

    StandinPlayer player(String name) { return console.server.players.get(name); }

    File dataFile(String name) { return folder.resolve("plugins/Sleepers/" + name).toFile(); }

    List<Entity> entities(EntityType type) {
        return console.server.world.getEntities().stream().filter(e -> e.getType() == type).toList();
    }

    /** A region from x, y, z 0 to 3 with the given settings off, as regions.yml holds them. */
    void region(String name, String... off) {
        Location pos1 = new Location(console.server.world, 0, 64, 0), pos2 = new Location(console.server.world, 3, 66, 3);
        plugin.regions.createRegion(null, pos1, pos2, name);
        for (String setting : off) plugin.regions.getRegionConfig(name).set(setting, false);
        plugin.regions.saveConfig();
    }
}
