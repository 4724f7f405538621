/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import standin.CancellableEvent;

public class BlockDamageEvent extends CancellableEvent {
    private final Player player;
    private final Block block;
    private final ItemStack itemInHand;

    public BlockDamageEvent(Player player, Block block, ItemStack itemInHand) {
        this.player = player;
        this.block = block;
        this.itemInHand = itemInHand;
    }

    public Player getPlayer() { return player; }

    public Block getBlock() { return block; }

    public ItemStack getItemInHand() { return itemInHand; }
}
