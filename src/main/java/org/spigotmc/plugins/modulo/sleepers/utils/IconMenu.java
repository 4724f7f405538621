/*
 * Builds a chest menu from icons placed by slot, opens a fresh inventory for each player who views
 * it, and handles clicks on it. Each instance registers itself as a listener when constructed, so
 * it receives every click on the server and filters by the inventory it opened. A click on a
 * filled icon slot becomes an OptionClickEvent for the handler. The handler can keep the menu open
 * by calling setWillClose(false).
 */
package org.spigotmc.plugins.modulo.sleepers.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * A chest menu of icons. Clicks in it never move the icons; each goes to the handler, and the menu
 * closes afterwards when the handler set willClose.
 */
public class IconMenu implements Listener {

    private String name;
    private int size;
    private OptionClickEventHandler handler;
    private ItemStack[] icons;
    // The inventory this menu last opened for each player; clicks in any other inventory are not
    // this menu's, even where the title is the same.
    private Map<Player, Inventory> opened = new HashMap<>();

    /**
     * The size sets both the inventory and the icon array, so positions passed to setOption must
     * be below it. Bukkit expects chest sizes in multiples of nine.
     */
    public IconMenu(String name, int size, OptionClickEventHandler handler, Plugin plugin) {
        this.name = name;
        this.size = size;
        this.handler = handler;
        this.icons = new ItemStack[size];
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void setOption(int position, ItemStack icon, String name, String... info) {
        ItemMeta meta = icon.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(info));
        icon.setItemMeta(meta);
        // This stores the given ItemStack itself, so later changes to it appear in menus opened
        // afterwards. A position outside the array throws.
        icons[position] = icon;
    }

    public void open(Player player) {
        Inventory inventory = Bukkit.createInventory(player, size, name);
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] != null) {
                inventory.setItem(i, icons[i]);
            }
        }
        // This replaces any earlier entry, so only the newest menu opened for a player answers
        // that player's clicks.
        opened.put(player, inventory);
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // A player with no entry maps to null, which never matches the clicked inventory, so the
        // click is left untouched.
        if (!(event.getWhoClicked() instanceof Player) || event.getInventory() != opened.get(event.getWhoClicked())) {
            return;
        }
        event.setCancelled(true);

        Player player = (Player) event.getWhoClicked();
        // Raw slots below size belong to the menu. Higher ones are the player's own inventory,
        // whose clicks are still cancelled but reach no handler.
        int slot = event.getRawSlot();
        if (slot >= 0 && slot < size && icons[slot] != null) {
            OptionClickEvent click = new OptionClickEvent(player, icons[slot]);
            handler.onOptionClick(click);
            if (click.willClose) {
                opened.remove(player);
                player.closeInventory();
            }
        }
    }

    public interface OptionClickEventHandler {
        void onOptionClick(OptionClickEvent event);
    }

    public static class OptionClickEvent {
        private Player player;
        private ItemStack item;
        private boolean willClose = true;

        public OptionClickEvent(Player player, ItemStack item) {
            this.player = player;
            this.item = item;
        }

        public Player getPlayer() {
            return player;
        }

        public ItemStack getItem() {
            return item;
        }

        public void setWillClose(boolean willClose) {
            this.willClose = willClose;
        }
    }
}
