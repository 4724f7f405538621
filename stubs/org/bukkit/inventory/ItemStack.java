/* Stand-in (stubs/): the part of the Bukkit API that the plugin calls, for running it without a Minecraft server. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

import standin.StandinItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    private StandinItemMeta meta;

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public short getDurability() { return durability; }

    public MaterialData getData() { return new MaterialData(type); }

    /** A copy of the meta, null for AIR; change it and hand it back with setItemMeta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new StandinItemMeta() : meta.copy();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : ((StandinItemMeta) meta).copy();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack other = (ItemStack) o;
        return type == other.type && amount == other.amount && durability == other.durability
                && Objects.equals(getItemMeta(), other.getItemMeta());
    }

    @Override
    public int hashCode() { return Objects.hash(type, amount, durability); }
}
