/*
 * Checks that a joining player is seated on an invisible pig named after them and shown a title,
 * that restingOnJoin set false in config.yml or in a region stops this, and that the rest command
 * seats a player while sleep from the console is refused.
 */
package org.spigotmc.plugins.modulo.sleepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

/** Resting on join, /sleep and /rest. */
class RestingTest extends ServerTest {

    @Test
    void joiningPlayerRestsOnAnInvisibleChairPig() throws Exception {
        start();
        run("join Alice");

        assertEquals("plugin.sleepers_Alice", player("Alice").getVehicle().getName());
        assertEquals(EntityType.PIG, player("Alice").getVehicle().getType());
        assertTrue(player("Alice").getVehicle().toString().endsWith("invisible"));
        assertTrue(player("Alice").messages.contains("title: You are resting! / Press LShift to wake up"));
    }

    @Test
    void restingOnJoinOffGloballyOrInTheRegionSkipsIt() throws Exception {
        start("restingOnJoin: false");
        run("join Alice");
        assertFalse(plugin.api.isResting(player("Alice")));
        stop();

        start();
        region("home", "restingOnJoin");
        // Bob joins at 1, 64, 1, inside the region from 0, 64, 0 to 3, 66, 3 where restingOnJoin
        // is off; Carl at 5, 64, 5 is outside it and still rests.
        run("join Bob 1 64 1", "join Carl 5 64 5");
        assertFalse(plugin.api.isResting(player("Bob")));
        assertTrue(plugin.api.isResting(player("Carl")));
    }

    @Test
    void restCommandRestsAPlayerAndRefusesTheConsole() throws Exception {
        start("restingOnJoin: false");
        run("join Alice", "do Alice rest", "do console sleep");

        assertTrue(plugin.api.isResting(player("Alice")));
        assertTrue(console.server.console.messages.contains("[Sleepers] You must me in-game to rest."));
    }
}
