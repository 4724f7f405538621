/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

import standin.CancellableEvent;

public class PlayerMoveEvent extends CancellableEvent {
    private final Player player;

    public PlayerMoveEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
}
