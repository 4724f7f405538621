/*
 * Serves a version list from a local HTTP server and points updateCheckUrl at it, then checks what
 * the plugin reports on enabling, to operators who join and on the scheduled check; the server is
 * stopped after each test.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The update check against a version list served on this machine. */
class UpdateCheckTest extends ServerTest {
    private static final String NEW = "[Sleepers] A new version of Sleepers is available!";
    private HttpServer list;

    private String serve(String versions) throws Exception {
        list = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The plugin adds the resource ID and /versions to updateCheckUrl, so only this path has
        // to answer.
        list.createContext("/v2/resources/33604/versions", exchange -> {
            byte[] body = versions.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        list.start();
        return "updateCheckUrl: http://127.0.0.1:" + list.getAddress().getPort() + "/v2/resources/";
    }

    @AfterEach
    void stopList() {
        if (list != null) list.stop(0);
    }

    @Test
    void newerVersionIsReportedOnEnableJoinAndByTheTask() throws Exception {
        // The plugin's own version has ID 7; the last entry, 8, is newer, so an update is
        // reported.
        start(serve("[{\"id\": 7, \"name\": \"1.0\"}, {\"id\": 8, \"name\": \"1.1\"}]"), "updateCheckSchedule: 50");
        assertTrue(console.server.console.messages.contains("[Sleepers] Current Version ID: 7"));
        assertTrue(console.server.console.messages.contains(NEW));

        // Only Alice is an operator, so only she is told on her rejoin.
        run("join Alice", "op Alice", "join Bob", "quit Alice", "join Alice");
        assertTrue(player("Alice").messages.contains(NEW));
        assertFalse(player("Bob").messages.contains(NEW));

        console.server.console.messages.clear();
        player("Alice").messages.clear();
        // With updateCheckSchedule 50, one tick brings no check, while 50 more bring one that
        // tells the console and the online operator again.
        run("tick");
        assertFalse(console.server.console.messages.contains(NEW));
        run("tick 50");
        assertTrue(console.server.console.messages.contains(NEW));
        assertTrue(player("Alice").messages.contains(NEW));
        assertFalse(player("Bob").messages.contains(NEW));
    }

    @Test
    void ownVersionLastIsUpToDate() throws Exception {
        start(serve("[{\"id\": 6, \"name\": \"0.9\"}, {\"id\": 7, \"name\": \"1.0\"}]"));
        assertTrue(console.server.console.messages.contains("[Sleepers] Sleepers is currently up-to-date!"));
        assertFalse(console.server.console.messages.contains(NEW));
    }

    @Test
    void unreachableListGivesAnError() throws Exception {
        start("updateCheckSchedule: 1");
        // Without its own updateCheckUrl the test keeps the closed port, so the scheduled checks
        // fail.
        run("tick 3");
        assertTrue(console.server.console.messages.contains("[Sleepers] Unable to check if an update is available!"));
        assertFalse(console.server.console.messages.contains(NEW));
    }
}
