/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.block;

import org.bukkit.entity.Player;

import standin.CancellableEvent;

public class BlockPlaceEvent extends CancellableEvent {
    private final Player player;

    public BlockPlaceEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
}
