/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

import standin.CancellableEvent;

public class PlayerInteractEvent extends CancellableEvent {
    private final Player player;
    private final Action action;
    private final Block clicked;

    public PlayerInteractEvent(Player player, Action action, Block clicked) {
        this.player = player;
        this.action = action;
        this.clicked = clicked;
    }

    public Player getPlayer() { return player; }

    public Action getAction() { return action; }

    public Block getClickedBlock() { return clicked; }
}
