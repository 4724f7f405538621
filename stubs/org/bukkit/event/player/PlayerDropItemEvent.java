/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

import standin.CancellableEvent;

public class PlayerDropItemEvent extends CancellableEvent {
    private final Player player;

    public PlayerDropItemEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
}
